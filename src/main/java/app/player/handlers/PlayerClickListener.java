package app.player.handlers;

import android.view.View;

import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Click listener that shows the player controls again when they are hidden.
 *
 * - kind == 0: MobileLivePlayActivity → shows the live player
 * controls and restarts its 5-second
 * auto-hide countdown.
 * - any other kind: MobileMoviePlayerActivity → shows the controls and calls
 * MobileMoviePlayerActivity.showControls().
 */
public final class PlayerClickListener implements View.OnClickListener {

    public final int kind;
    public final AppCompatActivity target;

    /**
     * kind picks the type that target is cast to in onClick. 0 needs a MobileLivePlayActivity and
     * any other value needs a MobileMoviePlayerActivity, or the cast throws ClassCastException.
     */
    public PlayerClickListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MobileLivePlayActivity a = (MobileLivePlayActivity) target;
                // A click while the controls are already showing does nothing, so it never
                // restarts the countdown.
                if (a.controlsLayout.getVisibility() == View.GONE) {
                    a.controlsLayout.setVisibility(View.VISIBLE);
                    a.hideCountdown = 5;
                    a.hideControlsTask = new PlayerDelayedTask(a, 0);
                    // run() is called directly, so the first tick happens at once. The count goes
                    // 5 to 0 over five one-second reposts, and the controls hide about five
                    // seconds after the click.
                    a.hideControlsTask.run();
                }
                return;
            }
            default: {
                MobileMoviePlayerActivity a = (MobileMoviePlayerActivity) target;
                if (a.controlsLayout.getVisibility() == View.GONE) {
                    a.controlsLayout.setVisibility(View.VISIBLE);
                    a.showControls();
                    return;
                }
                return;
            }
        }
    }
}
