package app.ui;

/**
 * Marks the callbacks of the player screens' dialogs (exit, retry, error). It declares no member of
 * its own: the dialogs call them through ConfirmCallback.
 */
public interface ControlsListener {
}
