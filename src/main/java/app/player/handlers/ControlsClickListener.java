/*
 * Click handler that toggles the episode player's controls overlay: mode 0 hides it and any other
 * mode shows it.
 */
package app.player.handlers;

import android.view.View;

import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;

public final class ControlsClickListener implements View.OnClickListener {
    public final int mode;
    public final MobileEpisodePlayerActivity activity;

    public ControlsClickListener(MobileEpisodePlayerActivity mobileEpisodePlayerActivity, int i) {
        this.mode = i;
        this.activity = mobileEpisodePlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MobileEpisodePlayerActivity mobileEpisodePlayerActivity = this.activity;
        switch (i) {
            case 0:
                // Hiding only acts while the layout is VISIBLE (0); the pending hideRunnable is
                // removed first, so a queued countdown does not run after the layout becomes GONE
                // (8).
                if (mobileEpisodePlayerActivity.controlsLayout.getVisibility() == 0) {
                    mobileEpisodePlayerActivity.uiHandler.removeCallbacks(mobileEpisodePlayerActivity.hideRunnable);
                    mobileEpisodePlayerActivity.controlsLayout.setVisibility(8);
                }
                return;
            default:
                // Showing only acts when the layout is GONE; showControls() is called after the
                // layout is made visible.
                if (mobileEpisodePlayerActivity.controlsLayout.getVisibility() == 8) {
                    mobileEpisodePlayerActivity.controlsLayout.setVisibility(0);
                    mobileEpisodePlayerActivity.showControls();
                }
                return;
        }
    }
}
