package A0;

import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

import android.os.SystemClock;
import android.view.View;

/**
 * The hide countdown of XCMobileLiveActivity: each run lowers hideDelay by one and reposts the
 * activity's hideControlsTask a second later; at 0 the controls and the catch-up panel are hidden.
 */
public final class HideControlsTask implements Runnable {
    public final int kind;
    public final XCMobileLiveActivity activity;

    public HideControlsTask(int kind, XCMobileLiveActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        XCMobileLiveActivity a = activity;
        if (a.hideDelay < 1) {
            a.controlsLayout.setVisibility(View.GONE);
            a.catchUpLayout.setVisibility(View.GONE);
            return;
        }
        a.hideDelay--;
        a.handler.postAtTime(a.hideControlsTask, SystemClock.uptimeMillis() + 1000);
    }
}
