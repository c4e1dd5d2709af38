package app.data;

import android.os.SystemClock;
import android.view.View;

import com.ib.player.xc.activities.XCSeriesPlayActivity;

/**
 * The info-panel countdown of the series player (kind 1, set up by
 * MultiActionHandler.selectAspectRatio): once a second it counts mInfoPanelIdx down, and when it
 * has run out the aspect-ratio label is hidden again.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final XCSeriesPlayActivity activity;

    public ActivityTask(XCSeriesPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        XCSeriesPlayActivity a = activity;
        if (a.mInfoPanelIdx < 1) {
            a.tvAspectRatio.setVisibility(View.GONE);
            return;
        }
        a.mInfoPanelIdx--;
        // The field is posted rather than this task, so a newer task that replaced it takes over.
        a.handler.postAtTime(a.progressUpdater, SystemClock.uptimeMillis() + 1000L);
    }
}
