package tasks;

/**
 * Receives the result of a BackgroundTask on the main thread.
 */
public interface ResultListener {
    void onResult(Object result);
}
