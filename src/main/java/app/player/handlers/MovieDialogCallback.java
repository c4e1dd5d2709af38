package app.player.handlers;

import android.app.Activity;
import android.view.View;

import app.ui.ConfirmCallback;
import app.ui.ControlsListener;
import app.util.AppHelper;

import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

/**
 * Dialog callback for MobileMoviePlayerActivity.
 *
 * onConfirm():
 * - kind == 0: finishes the activity.
 * - any other kind: calls playerController.J(false, false), releases the
 * player and finishes the activity.
 *
 * onCancel():
 * - kind == 0: does nothing.
 * - any other kind: cancels the pending hide of the controls, shows them
 * again and moves focus back to focusTarget.
 */
public final class MovieDialogCallback implements ControlsListener, ConfirmCallback {

    public final int kind;
    public final MobileMoviePlayerActivity activity;

    /**
     * kind 0 is the kind MoviePlayerListener attaches to its playback error dialog.
     */
    public MovieDialogCallback(MobileMoviePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 0: {
                Activity a = activity;
                // beforeFinish runs before finish() in both branches.
                AppHelper.clearSession(a);
                a.finish();
                return;
            }
            default: {
                MobileMoviePlayerActivity a = activity;
                // The kind 0 dialog appears only after the player has already been released. This
                // branch stops playback and releases the player itself before finishing.
                a.exitDialog.dismiss();
                a.releasePlayer();
                AppHelper.clearSession(a);
                a.finish();
                return;
            }
        }
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            // The error dialog has nothing to restore when it is cancelled.
            case 0:
                break;
            default: {
                MobileMoviePlayerActivity a = activity;
                // The pending hide is removed first so that it cannot hide the controls that are
                // shown next.
                a.handler.removeCallbacks(a.hideControlsTask);
                a.controlsLayout.setVisibility(View.VISIBLE);
                a.showControls();
                a.focusTarget.requestFocus();
                break;
            }
        }
    }
}
