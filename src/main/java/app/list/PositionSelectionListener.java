package app.list;

/**
 * Told which row of a single-choice list was picked.
 */
public interface PositionSelectionListener {
    void onPositionSelected(int position, boolean selected);
}
