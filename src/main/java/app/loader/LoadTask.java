package app.loader;

/**
 * Stands in for media3's Loader.Loadable, a task that a loader runs.
 */
public interface LoadTask {
}
