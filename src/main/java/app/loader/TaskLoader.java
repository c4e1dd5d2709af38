package app.loader;

/**
 * Stands in for media3's Loader: NO_RETRY ends a failed load without another try.
 */
public final class TaskLoader {
    public static final RetryAction NO_RETRY = new RetryAction();
}
