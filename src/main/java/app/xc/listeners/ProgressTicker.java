/*
 * Runs as a self-rescheduling one-second task on the live activity's handler. Kind 0 updates the
 * playback time labels and seek bar from the player, and any other kind writes the current clock
 * time into statusText. Each run reposts itself with postDelayed, so one post keeps it ticking
 * until its callbacks are removed.
 */
package app.xc.listeners;

import app.util.AppHelper;
import app.common.DateFormats;

import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ProgressTicker implements Runnable {

    public final XCMobileLiveActivity activity;
    public final int kind;

    public ProgressTicker(XCMobileLiveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        XCMobileLiveActivity a = activity;
        switch (kind) {
            case 0: {
                try {
                    if (a.player != null) {
                        long duration = a.player.getDuration();
                        long position = a.player.getCurrentPosition();
                        a.endTimeText.setText("" + AppHelper.formatTime(duration));
                        a.timeText.setText("" + AppHelper.formatTime(position));
                        int progress = AppHelper.progressPercent(position, duration);
                        a.seekBar.setProgress(progress);
                        // A progress of exactly 99 removes progressUpdater, and the break leaves
                        // the switch, skipping the repost below; any other value keeps ticking.
                        if (progress == 99) {
                            a.handler.removeCallbacks(a.progressUpdater);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the player or formatting resets the bar to 0 without
                    // stopping the ticker; a null player also just reposts.
                    a.seekBar.setProgress(0);
                }
                a.handler.postDelayed(this, 1000L);
                break;
            }
            default: {
                int epgPageSize = XCMobileLiveActivity.defaultValue;
                SimpleDateFormat format = new SimpleDateFormat(DateFormats.getTimePattern(a), Locale.getDefault());
                String currentTime = format.format(Calendar.getInstance().getTime());
                a.statusText.setText(currentTime);
                a.handler.postDelayed(this, 1000L);
                break;
            }
        }
    }
}
