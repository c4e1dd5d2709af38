/*
 * Handles ListPickerDialog's two buttons: type 0 reports the dialog's current selectedIndex to its
 * listener and then closes the dialog, while any other type only closes it.
 */
package app.ui;

import android.view.View;

public final class DialogClickListener implements android.view.View.OnClickListener {
    public final ListPickerDialog target;
    public final int type;

    public DialogClickListener(ListPickerDialog target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(type) {
            case 0: {
                ListPickerDialog fragment = target;
                // The listener runs before the dismissal.
                fragment.listener.onItemSelected(fragment.selectedIndex);
                fragment.dismissDialog(false, false);
                return;
            }

            default: {
                target.dismissDialog(false, false);
                return;
            }
        }
    }
}
