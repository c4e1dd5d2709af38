/*
 * Answers confirm and cancel events for the movie player activity, with mode choosing the
 * behaviour. In mode 0, cancelling brings the controls back and restarts their auto-hide, and
 * confirming closes the exit dialog, stops playback and finishes the activity. Other modes ignore
 * cancel and only finish the activity on confirm, which is how the player's error dialog uses mode
 * 1.
 */
package app.data;

import com.ib.player.xc.activities.XCMoviePlayerActivity;

import app.ui.ConfirmCallback;
import app.ui.ControlsListener;

/** Player actions callbacks */
public final class PlayerActionCallback implements ConfirmCallback, ControlsListener {
    public final int mode;
    public final XCMoviePlayerActivity activity;

    @Override
    public final void onCancel() {
        switch (mode) {
            case 0: {
                XCMoviePlayerActivity activity = this.activity;
                // The queued hide task is removed first, so a hide that was already pending cannot
                // fire before the one scheduled below.
                activity.handler.removeCallbacks(activity.hideControlsTask);
                activity.controlsLayout.setVisibility(0);
                // Focus moves to the play/pause button so the next key press acts on the controls
                // that were just shown.
                activity.playPauseButton.requestFocus();
                activity.scheduleHideControls();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onConfirm() {
        switch (mode) {
            case 0: {
                XCMoviePlayerActivity activity = this.activity;
                // The exit dialog is dismissed and playback stopped before finish, so both happen
                // while the activity is still alive.
                activity.exitDialog.dismiss();
                activity.stopPlayback();
                activity.finish();
                break;
            }
            default:
                this.activity.finish();
                break;
        }
    }

    public PlayerActionCallback(XCMoviePlayerActivity mActivity, int i) {
        this.mode = i;
        this.activity = mActivity;
    }

    private final void clearPending() {
    }
}
