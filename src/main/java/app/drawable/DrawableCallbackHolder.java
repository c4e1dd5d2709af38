package app.drawable;

/**
 * Stands in for a library-internal animated drawable (TaskRunnable kind 28).
 */
public interface DrawableCallbackHolder {
    void setAnimating(boolean animating);

    void invalidateSelf();
}
