/*
 * Receives the OK or Cancel outcome of ConfirmDialogFragment.
 */
package app.ui;

public interface ConfirmCallback {
	void onConfirm();
	void onCancel();
}
