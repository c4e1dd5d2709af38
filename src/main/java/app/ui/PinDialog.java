/*
 * Asks for a pin of at most four characters and compares it with the one passed to newInstance.
 * The caller assigns listener before a button can be pressed. PinClickListener does the comparison
 * on OK and clears the field after a wrong pin or a cancel.
 */
package app.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ib.player.R;

import app.dialog.DialogHolder;

public class PinDialog extends DialogHolder {

    /**
     * Set by newInstance and compared with the typed text, ignoring letter case.
     */
    public String expectedPin;
    public EditText pinInput;

    public Button okButton, cancelButton;
    public PinListener listener;

    public static PinDialog newInstance(String pin) {
        PinDialog frag = new PinDialog();
        frag.expectedPin = pin;
        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_pin, container, false);

        pinInput = v.findViewById(R.id.pin_input);
        okButton = v.findViewById(R.id.ok_button);
        cancelButton = v.findViewById(R.id.cancel_button);

        // Caps typing at four characters, so only expected pins of up to four characters can be
        // matched.
        pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        okButton.setOnClickListener(new PinClickListener(this,0));
        cancelButton.setOnClickListener(new PinClickListener(this,1));
        return v;
    }
}
