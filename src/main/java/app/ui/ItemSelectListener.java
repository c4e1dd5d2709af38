package app.ui;

/**
 * Callback interface for notifying when a user selects an item from a picker dialog.
 *
 * Receives the index of the chosen item from a ListPickerDialog.
 */
public interface ItemSelectListener {

	/**
	 * Called when the user confirms a selection in a picker dialog.
	 *
	 * @param index the zero-based index of the selected item
	 */
	void onItemSelected(int index);
}
