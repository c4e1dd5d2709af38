/*
 * Focus listener for fields of MobileEditPlaylistActivity. When a watched view gains focus, it
 * sets saveEnabled to true and hides saveIndicator (GONE). Losing focus changes nothing, and all
 * four mode values behave the same.
 */
package app.player.handlers;

import android.view.View;

import com.ib.player.xc.mobile.activities.MobileEditPlaylistActivity;

public final class PlaylistFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final MobileEditPlaylistActivity activity;

    public PlaylistFocusListener(MobileEditPlaylistActivity mobileEditPlaylistActivity, int i) {
        this.mode = i;
        this.activity = mobileEditPlaylistActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.mode;
        MobileEditPlaylistActivity mobileEditPlaylistActivity = this.activity;
        switch (i) {
            case 0:
                if (z) {
                    // This listener only ever sets saveEnabled to true; it never sets it back to
                    // false.
                    mobileEditPlaylistActivity.saveEnabled = true;
                    mobileEditPlaylistActivity.saveIndicator.setVisibility(8);
                } else {
                    int i2 = MobileEditPlaylistActivity.DEFAULT_POSITION;
                }
                return;
            case 1:
                if (z) {
                    mobileEditPlaylistActivity.saveEnabled = true;
                    mobileEditPlaylistActivity.saveIndicator.setVisibility(8);
                } else {
                    int i3 = MobileEditPlaylistActivity.DEFAULT_POSITION;
                }
                return;
            case 2:
                if (z) {
                    mobileEditPlaylistActivity.saveEnabled = true;
                    mobileEditPlaylistActivity.saveIndicator.setVisibility(8);
                } else {
                    int i4 = MobileEditPlaylistActivity.DEFAULT_POSITION;
                }
                return;
            default:
                if (z) {
                    mobileEditPlaylistActivity.saveEnabled = true;
                    mobileEditPlaylistActivity.saveIndicator.setVisibility(8);
                } else {
                    int i5 = MobileEditPlaylistActivity.DEFAULT_POSITION;
                }
                return;
        }
    }
}
