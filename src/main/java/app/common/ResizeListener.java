package app.common;

/**
 * Told when a Realm write started by TaggedWrapper's request methods has been committed
 * (CallbackAdapter kind 7 is the transaction's success callback). Runs on the caller's thread.
 */
public interface ResizeListener {
    void onResize();
}
