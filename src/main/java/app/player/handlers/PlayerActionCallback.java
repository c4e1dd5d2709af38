/*
 * Routes dialog and selection callbacks back into MobileEpisodePlayerActivity, with mode selecting
 * which dialog it serves. onSelected switches episodes, and onConfirm and onCancel branch on mode.
 * Mode 0 restarts the stream from resumePosition or from 0 and shows the controls. Mode 1 clears
 * the session and finishes, or advances to the next episode. Other modes close the player or bring
 * back the controls. PlayerEventListener creates a mode 1 instance for its error dialog.
 */
package app.player.handlers;

import app.ui.ControlsListener;
import app.ui.ConfirmCallback;
import app.guide.SelectionCallback;
import app.util.AppHelper;

import android.app.Activity;

import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;

public final class PlayerActionCallback implements ConfirmCallback, ControlsListener, SelectionCallback {
    public final int mode;
    public final MobileEpisodePlayerActivity activity;

    public PlayerActionCallback(MobileEpisodePlayerActivity mobileEpisodePlayerActivity, int i) {
        this.mode = i;
        this.activity = mobileEpisodePlayerActivity;
    }

    /**
     * Reselecting the current episode does nothing. Otherwise the index is stored first, because
     * playEpisode is given currentIndex, and the old player is released before the next episode
     * starts.
     */
    @Override
    public void onSelected(int i) {
        MobileEpisodePlayerActivity mobileEpisodePlayerActivity = this.activity;
        if (mobileEpisodePlayerActivity.currentIndex != i) {
            mobileEpisodePlayerActivity.currentIndex = i;
            mobileEpisodePlayerActivity.releasePlayer();
            mobileEpisodePlayerActivity.playEpisode(mobileEpisodePlayerActivity.currentIndex);
        }
    }

    @Override
    public void onConfirm() {
        switch (this.mode) {
            case 0:
                MobileEpisodePlayerActivity mobileEpisodePlayerActivity = this.activity;
                // The retry dialog is dismissed before playback restarts at resumePosition, which
                // PlayerEventListener sets from getSavedPosition on error 1002.
                mobileEpisodePlayerActivity.retryDialog.dismiss();
                mobileEpisodePlayerActivity.controlsLayout.setVisibility(0);
                mobileEpisodePlayerActivity.playStream(mobileEpisodePlayerActivity.resumePosition, mobileEpisodePlayerActivity.titleText);
                // Any pending hide countdown is cancelled before showControls() is called.
                mobileEpisodePlayerActivity.uiHandler.removeCallbacks(mobileEpisodePlayerActivity.hideRunnable);
                mobileEpisodePlayerActivity.showControls();
                return;
            case 1:
                Activity episodeActivity = this.activity;
                // Confirming the error dialog clears the session through AppHelper and leaves the
                // player.
                AppHelper.clearSession(episodeActivity);
                episodeActivity.finish();
                return;
            default:
                MobileEpisodePlayerActivity mobileEpisodePlayerActivity2 = this.activity;
                // The exit dialog is dismissed and the player released before the session is
                // cleared and the activity finishes.
                mobileEpisodePlayerActivity2.exitDialog.dismiss();
                mobileEpisodePlayerActivity2.releasePlayer();
                AppHelper.clearSession(mobileEpisodePlayerActivity2);
                mobileEpisodePlayerActivity2.finish();
        }
    }

    @Override
    public void onCancel() {
        switch (this.mode) {
            case 0:
                MobileEpisodePlayerActivity mobileEpisodePlayerActivity = this.activity;
                mobileEpisodePlayerActivity.controlsLayout.setVisibility(0);
                // Cancelling the resume prompt starts the same title from position 0 instead of
                // resumePosition.
                mobileEpisodePlayerActivity.playStream(0, mobileEpisodePlayerActivity.titleText);
                mobileEpisodePlayerActivity.uiHandler.removeCallbacks(mobileEpisodePlayerActivity.hideRunnable);
                mobileEpisodePlayerActivity.showControls();
                return;
            case 1:
                MobileEpisodePlayerActivity mobileEpisodePlayerActivity2 = this.activity;
                // Advances only while a later episode exists: with 5 episodes, index 3 moves to 4,
                // but at index 4 nothing changes and nothing plays.
                if (mobileEpisodePlayerActivity2.currentIndex < mobileEpisodePlayerActivity2.episodes.size() - 1) {
                    mobileEpisodePlayerActivity2.currentIndex++;
                    mobileEpisodePlayerActivity2.playEpisode(mobileEpisodePlayerActivity2.currentIndex);
                    return;
                }
                return;
            default:
                MobileEpisodePlayerActivity mobileEpisodePlayerActivity3 = this.activity;
                // Playback is left as it is; the controls are shown again and focus moves to
                // defaultFocusView.
                mobileEpisodePlayerActivity3.uiHandler.removeCallbacks(mobileEpisodePlayerActivity3.hideRunnable);
                mobileEpisodePlayerActivity3.controlsLayout.setVisibility(0);
                mobileEpisodePlayerActivity3.showControls();
                mobileEpisodePlayerActivity3.defaultFocusView.requestFocus();
        }
    }
}
