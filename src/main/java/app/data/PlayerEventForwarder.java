package app.data;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.activities.XCMoviePlayerActivity;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;
import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;
import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;
import app.base.BaseActivity;

/**
 * Analytics listener shared by the player activities. It only reacts to video size
 * changes and shows or stores the resolution as "widthxheight" on the host activity.
 * {@code activityKind} tells which activity {@code host} is.
 */
public final class PlayerEventForwarder implements AnalyticsListener {

    public final int activityKind;
    public final BaseActivity host;

    /**
     * Neither argument is checked here, so a wrong pairing only fails on the first size change.
     */
    public PlayerEventForwarder(BaseActivity host, int activityKind) {
        this.host = host;
        this.activityKind = activityKind;
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        // Each case casts host to one activity class, so activityKind must match the host's class,
        // or the cast throws ClassCastException. A 1920 by 1080 frame yields "1920x1080".
        switch (this.activityKind) {
            case 0:
                ((XCLiveActivity) this.host).resolutionView.setText(videoSize.width + "x" + videoSize.height);
                return;
            case 1:
                ((XCMoviePlayerActivity) this.host).defaultResolution = videoSize.width + "x" + videoSize.height;
                return;
            case 2:
                ((XCMobileLiveActivity) this.host).resolutionView.setText(videoSize.width + "x" + videoSize.height);
                return;
            case 3:
                ((XCMobileMoviePlayer) this.host).videoResolution = videoSize.width + "x" + videoSize.height;
                return;
            case 4:
                // The episode player does not keep the resolution.
                return;
            case 5:
                ((MobileLivePlayActivity) this.host).resolutionView.setText(videoSize.width + "x" + videoSize.height);
                return;
            // Every value other than 0 to 5 lands here, including negatives, so any such kind must
            // pair with a MobileMoviePlayerActivity host.
            default:
                ((MobileMoviePlayerActivity) this.host).videoResolution = videoSize.width + "x" + videoSize.height;
                return;
        }
    }
}
