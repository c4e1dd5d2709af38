/*
 * Runnable that reposts itself every second on the activity's handler. Mode 0 writes the current
 * time into the title, formatted with the pattern from DateFormats. Any other mode copies the
 * player's duration and position into the time labels and the seek bar, and stops once the bar
 * reaches 99.
 */
package app.data;

import app.common.DateFormats;
import app.util.AppHelper;

import com.ib.player.xc.activities.XCLiveActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ClockProgressRunnable implements Runnable {
    public final int mode;
    public final XCLiveActivity activity;

    public ClockProgressRunnable(XCLiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                XCLiveActivity a = activity;
                Date time = Calendar.getInstance().getTime();

                String format = new SimpleDateFormat(DateFormats.getTimePattern(activity),
                        Locale.getDefault()).format(time);

                // Set text and run again
                a.titleText.setText(format);
                a.handler.postDelayed(this, 1000L);
                break;

            default:
                try {
                    XCLiveActivity b = activity;
                    if (b.player != null) {
                        // Variables
                        long duration = b.player.getDuration();
                        long position = b.player.getCurrentPosition();

                        b.progressTimeText.setText("" + AppHelper.formatTime(duration));
                        b.seekTimeText.setText("" + AppHelper.formatTime(position));

                        // The seek bar gets the value from progressPercent; reaching exactly 99
                        // removes progressUpdater and returns without reposting, which ends the
                        // loop.
                        int seekProgress = AppHelper.progressPercent(position, duration);
                        b.seekBar.setProgress(seekProgress);
                        if (seekProgress == 99) {
                            b.handler.removeCallbacks(b.progressUpdater);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // If reading the player or updating the views throws, the bar is reset to 0
                    // and the update still reposts below.
                    activity.seekBar.setProgress(0);
                }
                activity.handler.postDelayed(this, 1000L);
                break;
        }
    }
}
