package app.list;

import app.ui.ItemSelectListener;

/**
 * The list dialogs' int-choice callback (SettingChangeListener); the same callback as
 * ItemSelectListener.
 */
public interface ListItemListener extends ItemSelectListener {
}
