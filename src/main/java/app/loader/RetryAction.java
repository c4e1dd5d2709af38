package app.loader;

/**
 * Stands in for media3's Loader.LoadErrorAction, what a loader does after a failed load.
 */
public final class RetryAction {
}
