package favorites;

import androidx.appcompat.app.AppCompatActivity;

import app.category.TaggedWrapper;
import app.common.ResizeListener;

import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

/**
 * Runs once a channel's favourite flag is stored: the channel's row and the category counts are
 * redrawn, so Favourites counts it at once, and the favourite names are saved in
 * the session. Kind 2 serves XCMobileLiveActivity, any other kind XCLiveActivity.
 */
public final class FavoriteCallback implements ResizeListener {
    public final int position;
    public final int kind;
    public final AppCompatActivity activity;

    public FavoriteCallback(int position, int kind, AppCompatActivity activity) {
        this.position = position;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResize() {
        switch (kind) {
            case 2: {
                XCMobileLiveActivity a = (XCMobileLiveActivity) activity;
                a.channelAdapter.notifyItemChanged(position);
                a.categoryAdapter.notifyDataSetChanged();
                a.config.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            }
            default: {
                XCLiveActivity a = (XCLiveActivity) activity;
                a.channelAdapter.notifyItemChanged(position);
                a.categoryAdapter.notifyDataSetChanged();
                a.session.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            }
        }
    }
}
