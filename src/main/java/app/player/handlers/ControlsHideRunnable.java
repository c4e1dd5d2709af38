/*
 * Self-rescheduling task that hides a player's controls after a countdown, for
 * MobileEpisodePlayerActivity when mode is 0 and MobileMoviePlayerActivity otherwise. Each run
 * reads the activity's countdown field. Below 1 it hides controlsLayout and stops. Otherwise it
 * decrements the field and reposts the activity's own hide task one second later on that
 * activity's handler. The caller sets countdown before posting, and removing the task from the
 * handler ends the chain.
 */
package app.player.handlers;

import androidx.appcompat.app.AppCompatActivity;
import android.os.SystemClock;

import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

public final class ControlsHideRunnable implements Runnable {
    public final int mode;
    public final AppCompatActivity activity;

    public ControlsHideRunnable(AppCompatActivity baseActivity, int i) {
        this.mode = i;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AppCompatActivity baseActivity = this.activity;
        // Counts down once per second and hides the controls when it reaches zero
        switch (i) {
            case 0:
                MobileEpisodePlayerActivity mobileEpisodePlayerActivity = (MobileEpisodePlayerActivity) baseActivity;
                int i2 = mobileEpisodePlayerActivity.countdown;
                // Example: countdown 3 gives runs that leave 2, 1 and 0, and the fourth run, about
                // three seconds later, hides the layout; a countdown of 0 or less hides it on the
                // first run.
                if (i2 < 1) {
                    mobileEpisodePlayerActivity.controlsLayout.setVisibility(8);
                    return;
                }
                mobileEpisodePlayerActivity.countdown = i2 - 1;
                // The time is taken from uptimeMillis, the clock Handler.postAtTime schedules
                // against, so the one-second step is measured on that clock.
                long uptimeMillis = SystemClock.uptimeMillis() + 1000;
                mobileEpisodePlayerActivity.uiHandler.postAtTime(mobileEpisodePlayerActivity.hideRunnable, uptimeMillis);
                return;
            default:
                MobileMoviePlayerActivity mobileMoviePlayerActivity = (MobileMoviePlayerActivity) baseActivity;
                int i3 = mobileMoviePlayerActivity.countdown;
                if (i3 < 1) {
                    mobileMoviePlayerActivity.controlsLayout.setVisibility(8);
                    return;
                }
                mobileMoviePlayerActivity.countdown = i3 - 1;
                long uptimeMillis2 = SystemClock.uptimeMillis() + 1000;
                mobileMoviePlayerActivity.handler.postAtTime(mobileMoviePlayerActivity.hideControlsTask, uptimeMillis2);
                return;
        }
    }
}
