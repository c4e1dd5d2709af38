/*
 * Listener shared by two screens: onItemSelected applies an aspect-ratio option to
 * MobileEpisodePlayerActivity, and onRefresh saves edits in MobileEditPlaylistActivity. Each
 * method casts the held activity to its own type. The instance must therefore be built with the
 * activity that matches the callback it will receive.
 */
package app.player.handlers;

import androidx.appcompat.app.AppCompatActivity;
import com.ib.player.xc.mobile.activities.MobileEditPlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;

import app.util.AppHelper;
import app.ui.RefreshListener;
import app.ui.ResetListener;

public final class PlayerSettingsListener implements RefreshListener, ResetListener {
    public final AppCompatActivity activity;

    public PlayerSettingsListener(AppCompatActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onItemSelected(int i) {
        MobileEpisodePlayerActivity mobileEpisodePlayerActivity = (MobileEpisodePlayerActivity) this.activity;
        // The option index is stored in settings before the ratio is applied.
        mobileEpisodePlayerActivity.settings = i;
        // The name is looked up by index, so i must lie within AppHelper.getAspectRatioNames() or
        // the lookup fails before anything is applied.
        String str = (String) AppHelper.getAspectRatioNames().get(i);
        float f = 0.0f;
        // Same mapping as LivePlayerCallback: for example, 4 yields ratio 4/3 (1.3333334) with
        // resize mode 2, while 1 yields ratio 0 with mode 0.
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
        mobileEpisodePlayerActivity.aspectRatioLayout.setAspectRatio(f);
        mobileEpisodePlayerActivity.playerView.setResizeMode(i2);
    }

    @Override
    public void onRefresh() {
        MobileEditPlaylistActivity mobileEditPlaylistActivity = (MobileEditPlaylistActivity) this.activity;
        int i = MobileEditPlaylistActivity.DEFAULT_POSITION;
        // Saving is left entirely to saveChanges() on the edit screen.
        mobileEditPlaylistActivity.saveChanges();
    }
}
