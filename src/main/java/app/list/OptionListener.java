package app.list;

import app.ui.ItemSelectListener;

/**
 * Receives the index chosen in a settings option dialog (SettingsOptionListener); the same
 * int-choice callback as ItemSelectListener.
 */
public interface OptionListener extends ItemSelectListener {
}
