package app.bounded;

/**
 * Stands in for an unnamed library holder with a fixed capacity.
 */
public final class BoundedStore {
    public final long capacity;

    public BoundedStore(long capacity) {
        this.capacity = capacity;
    }
}
