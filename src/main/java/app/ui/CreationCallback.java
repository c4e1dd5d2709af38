package app.ui;

/**
 * Result of ParentControlDialog: parent control was switched on (the PIN was entered) or off.
 */
public interface CreationCallback {
	void onParentControlEnabled();
	void onParentControlDisabled();
}
