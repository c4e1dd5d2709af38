package app.callback;

/**
 * Told when a row of a check or choice list changes: its position and its new state.
 */
public interface CheckChangeListener {
    void onCheckChanged(int position, boolean checked);
}
