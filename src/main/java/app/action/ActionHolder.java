package app.action;

/**
 * Stands in for a library-internal deferred action that TaskRunnable kind 2 runs.
 */
public interface ActionHolder {
    void perform();
}
