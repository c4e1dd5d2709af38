package app.support;

/**
 * Stands in for an unnamed library holder chosen by a kind number.
 */
public final class TaggedInstance {
    public final int kind;

    public TaggedInstance(int kind) {
        this.kind = kind;
    }
}
