/*
 * Passes ConfirmDialogFragment button clicks to its callback: type 0 is Cancel, any other type is
 * OK.
 */
package app.ui;

import android.view.View;

public final class ConfirmClickListener implements android.view.View.OnClickListener {
    public final ConfirmDialogFragment target;
    public final int type;

    public ConfirmClickListener(ConfirmDialogFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(type) {
            case 0: {
                ConfirmDialogFragment fragment = target;
                fragment.callback.onCancel();
                fragment.dismiss();
                return;
            }

            default: {
                ConfirmDialogFragment fragment = target;
                // Confirm leaves the dialog open, so closing it is up to the callback.
                fragment.callback.onConfirm();
                return;
            }
        }
    }
}
