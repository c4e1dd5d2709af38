/*
 * Item callback for the playlist list in MobileChangePlaylistActivity. A plain selection records
 * the position. An edit request opens MobileEditPlaylistActivity for that playlist, unless the
 * playlist is protected.
 */
package app.player.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.xc.mobile.activities.MobileChangePlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileEditPlaylistActivity;

import app.listener.CategoryListener;

public final class PlaylistItemCallback implements CategoryListener {
    public final MobileChangePlaylistActivity activity;

    public PlaylistItemCallback(MobileChangePlaylistActivity mobileChangePlaylistActivity) {
        this.activity = mobileChangePlaylistActivity;
    }

    @Override
    public final void onItemSelected(Object obj, Integer num, Boolean bool) {
        // obj must be an AppInfoModel.UrlModel, and num and bool must be non-null because both are
        // unboxed.
        AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) obj;
        int i = MobileChangePlaylistActivity.DEFAULT_INDEX;
        // true opens the editor for the playlist, false only selects it
        if (bool.booleanValue()) {
            // Protection is read from activity.playlists at index num, not from obj; a value of
            // "1" in any letter case blocks editing and shows a short toast.
            if (((AppInfoModel.UrlModel) this.activity.playlists.get(num.intValue())).getIs_protected().equalsIgnoreCase("1")) {
                Toast.makeText(this.activity, this.activity.words.getPlaylist_protected(), 0).show();
                return;
            }
            Intent intent = new Intent(this.activity, MobileEditPlaylistActivity.class);
            // The position is passed as an Integer extra, and the editor starts through
            // resultLauncher, so its result returns to the change screen.
            intent.putExtra("position", num);
            this.activity.resultLauncher.launch(intent);
            return;
        }
        this.activity.playlistPosition = num.intValue();
    }
}
