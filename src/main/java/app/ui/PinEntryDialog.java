package app.ui;

import androidx.fragment.app.DialogFragment;

/**
 * A PIN prompt driven by an on-screen keypad. KeyDispatchListener kind 6 hands the Back key to the
 * keypad without consuming it.
 */
public class PinEntryDialog extends DialogFragment {

    public Keypad keypad;

    /** The on-screen keypad of the prompt. */
    public interface Keypad {
        void onBackKey();
    }
}
