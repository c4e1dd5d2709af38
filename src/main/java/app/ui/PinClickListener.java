/*
 * Handles clicks on PinDialog's two buttons, told apart by index. Index 0 checks the typed pin and
 * reports the outcome to the dialog's PinListener; any other index closes the dialog and clears
 * the field.
 */
package app.ui;

import android.view.View;

public final class PinClickListener implements View.OnClickListener {

    public final int index;

    public final PinDialog owner;

    public PinClickListener(PinDialog owner, int i) {
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0 -> {
                PinDialog owner = this.owner;
                // With expectedPin "1234": "" gives onEmptyInput and the dialog stays open. "1234"
                // closes the dialog and then calls onConfirmed. "1235" gives onWrongInput and the
                // field is cleared.
                if (owner.pinInput.getText().toString().isEmpty())
                    owner.listener.onEmptyInput();
                else if (owner.expectedPin.equalsIgnoreCase(owner.pinInput.getText().toString())) {
                    owner.dismissDialog(false, false);
                    owner.listener.onConfirmed();
                } else {
                    owner.listener.onWrongInput();
                    owner.pinInput.setText("");
                }

            }
            default -> {
                PinDialog owner = this.owner;

                owner.dismissDialog(false, false);
                owner.pinInput.setText("");
            }

        }

    }

}
