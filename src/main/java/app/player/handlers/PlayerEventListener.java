/*
 * Media3 Player.Listener that keeps MobileEpisodePlayerActivity playing and keeps its buffering
 * and controls UI in step with the player state. When playback ends, the stream restarts from the
 * start. When the player is ready, the retry counter resets. During buffering, the spinner is
 * shown. An error either resumes from a saved position or retries from 0. After repeated failures
 * it shows an error dialog whose callback is a mode 1 PlayerActionCallback.
 */
package app.player.handlers;

import app.ui.ErrorDialogFragment;
import app.view.ViewInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;

public final class PlayerEventListener implements Player.Listener
{
    public final MobileEpisodePlayerActivity activity;

    public PlayerEventListener(MobileEpisodePlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState)
    {
        MobileEpisodePlayerActivity activity = this.activity;
        // State 4 is Player.STATE_ENDED: the finished player is released and the same title
        // restarts from position 0.
        if (playbackState == 4)
        {
            activity.releasePlayer();
            activity.playStream(0L, activity.titleText);
        }
        else if (playbackState == 3)
        {
            // State 3 (STATE_READY) marks a successful start, so retryCount returns to 0 and later
            // errors get a full set of retries again.
            activity.retryCount = 0;
            activity.bufferingIcon.setVisibility(8);
        }
        else if (playbackState == 2)
        {
            // State 2 (STATE_BUFFERING) shows the spinner; if the controls are visible, the hide
            // countdown is cancelled and showControls() runs.
            activity.bufferingIcon.setVisibility(0);
            if (activity.controlsLayout.getVisibility() == 0)
            {
                activity.uiHandler.removeCallbacks(activity.hideRunnable);
                activity.showControls();
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException)
    {
        // 1002 is PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW. It does not count as a retry;
        // playback resumes from getSavedPosition(currentIndex), which is also stored in
        // resumePosition.
        if (playbackException.errorCode == 1002)
        {
            MobileEpisodePlayerActivity activity = this.activity;
            activity.releasePlayer();
            long savedPosition = activity.getSavedPosition(activity.currentIndex);
            this.activity.resumePosition = savedPosition;
            activity.playStream(savedPosition, activity.titleText);
            return;
        }
        MobileEpisodePlayerActivity activity2 = this.activity;
        // After more than three retries an error dialog is shown instead of restarting playback
        if (activity2.retryCount > 3)
        {
            activity2.bufferingIcon.setVisibility(8);
            activity2.releasePlayer();
            FragmentManager fragmentManager = activity2.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // If a fragment tagged fragment_error is already present, it is passed to
            // ViewInflater.removeFragment and no new dialog is shown for this error.
            Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
            if (existing != null)
            {
                ViewInflater.removeFragment(fragmentTransaction, existing, false);
                return;
            }
            ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(activity2.episodeInfo.getPlay_back_error(), activity2.episodeInfo.getPlay_back_error_description(), false);
            errorDialog.callback = new PlayerActionCallback(activity2, 1);
            errorDialog.show(fragmentManager, "fragment_error");
            return;
        }
        // Example: errors arriving with retryCount 0 to 3 each restart from 0 and raise the count,
        // so the fifth consecutive error, with the count at 4, reaches the dialog branch.
        activity2.retryCount++;
        activity2.releasePlayer();
        activity2.playStream(0L, activity2.titleText);
    }
}
