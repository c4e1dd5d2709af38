/*
 * Click handler for RestartConfirmDialog's buttons. It always dismisses the dialog first, then
 * calls b() on the callback for mode 0 (the restart button) or d() for any other mode (the cancel
 * button).
 */
package app.guide;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final RestartConfirmDialog dialog;
    public final app.ui2.RestartCallback callback;

    public DialogButtonListener(RestartConfirmDialog restartConfirmDialog, app.ui2.RestartCallback confirmCallback, int i) {
        this.mode = i;
        this.dialog = restartConfirmDialog;
        this.callback = confirmCallback;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                this.callback.b();
                return;
            default:
                this.dialog.dismiss();
                this.callback.d();
                return;
        }
    }
}
