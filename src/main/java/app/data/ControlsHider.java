/*
 * Runs a once-per-second countdown on the player activity's handler. Each run either decrements a
 * counter and posts a task again one second later, or hides a view once the counter is below 1.
 * Mode 0 drives the controls overlay through hideCountdown and hideControlsTask; any other mode
 * drives the error layout through retryCount and pendingHideTask.
 */
package app.data;

import android.os.SystemClock;

import com.ib.player.xc.activities.XCMoviePlayerActivity;

/** Counts down once per second and hides a player overlay when the countdown runs out */
public final class ControlsHider implements Runnable {
    public final int mode;
    public final XCMoviePlayerActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                XCMoviePlayerActivity activity = this.activity;
                // Example: with hideCountdown at 3, three runs bring it down to 0 and the fourth
                // run hides the controls, so about three seconds pass after the first run.
                if (activity.hideCountdown < 1) {
                    activity.controlsLayout.setVisibility(8);
                } else {
                    activity.hideCountdown--;
                    // postAtTime counts on the uptime clock, so time spent in deep sleep does not
                    // count toward the one-second step.
                    activity.handler.postAtTime(activity.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            }
            default: {
                XCMoviePlayerActivity activity = this.activity;
                if (activity.retryCount < 1) {
                    activity.errorLayout.setVisibility(8);
                } else {
                    activity.retryCount--;
                    activity.handler.postAtTime(activity.pendingHideTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            }
        }
    }

    public ControlsHider(XCMoviePlayerActivity mActivity, int i) {
        this.mode = i;
        this.activity = mActivity;
    }
}
