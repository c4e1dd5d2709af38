/*
 * Gives each dialog its hardware-key handling from one listener. The type chooses both the branch
 * and the class the target is cast to, so a type paired with the wrong dialog throws
 * ClassCastException. Only ACTION_DOWN events are acted on. Returning true consumes the key, and
 * false lets the dialog's default handling run, such as cancelling on back. Dialogs with a list
 * use left and right to leave it for their buttons, and the simpler ones close on back.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import app.guide.BaseFullScreenFragment;
import app.guide.EpgInfoFragment;
import app.guide.MoreEpisodesFragment;

public final class KeyDispatchListener implements DialogInterface.OnKeyListener {
    public final DialogFragment target;
    public final int type;

    public KeyDispatchListener(DialogFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Types: 0 clear history, 1 confirm, 2 category picker, 3 language picker, 4 no
        // connection, 5 parent control, 6 PIN entry, 7 channel search, 8 more episodes, anything
        // else EPG info.
        switch(type) {
            case 0: {
                ClearHistoryFragment fragment = (ClearHistoryFragment)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left and right redirect only while the list holds focus, to OK and to
                    // Cancel; elsewhere the keys pass through for normal focus movement.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (fragment.recyclerView.hasFocus()) {
                            fragment.okButton.requestFocus();
                            return true;
                        }

                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (fragment.recyclerView.hasFocus()) {
                            fragment.cancelButton.requestFocus();
                            return true;
                        }

                    }

                }

                return false;
            }

            case 1: {
                ConfirmDialogFragment fragment = (ConfirmDialogFragment)target;
                // Back closes the dialog directly and is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                } else {
                    return false;
                }
            }

            case 2: {
                CategoryPickerDialog fragment = (CategoryPickerDialog)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Same rule as type 0, left to OK and right to Cancel, for the category list.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (fragment.recyclerView.hasFocus()) {
                            fragment.okButton.requestFocus();
                            return true;
                        }

                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (fragment.recyclerView.hasFocus()) {
                            fragment.cancelButton.requestFocus();
                            return true;
                        }

                    }

                }

                return false;
            }

            case 3: {
                LanguagePickerDialog fragment = (LanguagePickerDialog)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Here the list is a listView rather than a RecyclerView, with the same
                        // focus rule.
                        if (fragment.listView.hasFocus()) {
                            fragment.okButton.requestFocus();
                            return true;
                        }

                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (fragment.listView.hasFocus()) {
                            fragment.cancelButton.requestFocus();
                            return true;
                        }

                    }

                }

                return false;
            }

            case 4: {
                NoConnectionDialog fragment = (NoConnectionDialog)target;
                // The no connection, parent control and more episodes dialogs close on back in the
                // same way.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                } else {
                    return false;
                }
            }

            case 5: {
                ParentControlDialog fragment = (ParentControlDialog)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                } else {
                    return false;
                }
            }

            case 6: {
                PinEntryDialog fragment = (PinEntryDialog)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Back goes to the keypad first, but returning false still lets the dialog
                    // apply its default back handling.
                    fragment.keypad.onBackKey();
                }

                return false;
            }

            case 7: {
                ChannelSearchFragment fragment = (ChannelSearchFragment)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keycode = event.getKeyCode();
                    if (keycode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (fragment.channelGrid.hasFocus()) {
                            // Up from the grid reaches the search field only when sta is 0, and
                            // the field is made focusable just for this jump.
                            if (fragment.sta == 0) {
                                fragment.searchField.setFocusable(true);
                                fragment.searchField.requestFocus();
                                return true;
                            }
                        }
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (fragment.searchField.hasFocus()) {
                            // Making the field unfocusable again on the way down keeps later focus
                            // searches from landing in it.
                            fragment.searchField.setFocusable(false);
                            fragment.channelGrid.requestFocus();
                            return true;
                        }
                    }
                }

                return false;
            }

            case 8: {
                MoreEpisodesFragment fragment = (MoreEpisodesFragment)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                } else {
                    return false;
                }
            }

            default: {
                // The default branch casts to EpgInfoFragment and closes through dismissFullscreen
                // rather than dismiss.
                BaseFullScreenFragment fragment = (EpgInfoFragment)target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismissFullscreen();
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
