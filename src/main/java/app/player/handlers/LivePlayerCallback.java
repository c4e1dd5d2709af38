/*
 * Serves two roles for MobileLivePlayActivity. As a ResizeListener it updates the favourite icon
 * and saves the favourite channel names. As a ResetListener it applies the chosen aspect-ratio
 * option to the player. Mode 0 passes false to updateFavoriteIcon and any other mode passes true;
 * onItemSelected ignores mode.
 */
package app.player.handlers;

import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;

import app.category.TaggedWrapper;
import app.common.ResizeListener;
import app.ui.ResetListener;

public final class LivePlayerCallback implements ResizeListener, ResetListener {
    public final int mode;
    public final MobileLivePlayActivity activity;

    public LivePlayerCallback(MobileLivePlayActivity mobileLivePlayActivity, int i) {
        this.mode = i;
        this.activity = mobileLivePlayActivity;
    }

    @Override
    public void onResize() {
        int i = this.mode;
        MobileLivePlayActivity mobileLivePlayActivity = this.activity;
        switch (i) {
            case 0:
                // The icon is updated before the names are saved. The names come from the same
                // TaggedWrapper list that LiveChannelCallback uses.
                mobileLivePlayActivity.updateFavoriteIcon(false);
                mobileLivePlayActivity.accountSession.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            default:
                mobileLivePlayActivity.updateFavoriteIcon(true);
                mobileLivePlayActivity.accountSession.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
        }
    }

    @Override
    public void onItemSelected(int i) {
        MobileLivePlayActivity mobileLivePlayActivity = this.activity;
        // resolutionIndex keeps the raw option index, including values that the chain below maps
        // to the default.
        mobileLivePlayActivity.resolutionIndex = i;
        float f = 0.0f;
        // Worked cases: 2 gives ratio 16/9 (1.7777778), 3 gives 16/10, 4 gives 4/3 and 5 gives
        // 3/2, each with resize mode 2; 0 keeps ratio 0 with mode 3; 1 and any other index give
        // ratio 0 with mode 0.
        int i2 = 3;
        // Option 0 uses resize mode 3, options 2 to 5 a fixed ratio with mode 2, the rest mode 0
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            i2 = 0;
                        } else {
                            f = 1.5f;
                            i2 = 2;
                        }
                    } else {
                        f = 1.3333334f;
                        i2 = 2;
                    }
                } else {
                    f = 1.6f;
                    i2 = 2;
                }
            } else {
                f = 1.7777778f;
                i2 = 2;
            }
        }
        // A ratio of 0 is passed on for every option outside 2 to 5.
        mobileLivePlayActivity.aspectRatioLayout.setAspectRatio(f);
        mobileLivePlayActivity.playerView.setResizeMode(i2);
    }
}
