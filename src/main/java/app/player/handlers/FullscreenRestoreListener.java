/*
 * Dismiss listener that returns a dialog's window to full-screen mode when the dialog closes. All
 * four mode values run the same two calls on the dialog's window.
 */
package app.player.handlers;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

public final class FullscreenRestoreListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Dialog dialog;

    public FullscreenRestoreListener(Dialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.mode;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                int i2 = MobileEpisodePlayerActivity.hideCountdown;
                // setFlags(8, 8) sets FLAG_NOT_FOCUSABLE; because the mask equals the flag, every
                // other window flag is left unchanged.
                dialog.getWindow().setFlags(8, 8);
                // 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) plus SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // (4096): the navigation bar is hidden, and it comes back only briefly after a
                // swipe.
                dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
                return;
            case 1:
                int i3 = MobileEpisodePlayerActivity.hideCountdown;
                dialog.getWindow().setFlags(8, 8);
                dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
                return;
            case 2:
                int i4 = MobileMoviePlayerActivity.hideCountdown;
                dialog.getWindow().setFlags(8, 8);
                dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
                return;
            default:
                int i5 = MobileMoviePlayerActivity.hideCountdown;
                dialog.getWindow().setFlags(8, 8);
                dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
                return;
        }
    }
}
