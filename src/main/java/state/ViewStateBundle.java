package state;

/**
 * Stands in for leanback's package-private saved child view states (an LruCache by position).
 */
public abstract class ViewStateBundle {
    public Object childStates;
}
