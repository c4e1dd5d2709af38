package app.epg;

import android.app.Activity;
import android.content.Intent;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.activities.XCSearchActivity;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

import java.util.ArrayList;

import app.category.TaggedWrapper;
import app.common.DateFormats;

import app.common.ResizeListener;
import io.realm.RealmResults;
import session.AccountSession;

/**
 * Realm success callback of a channel chosen on the search screen (kind 3): once the channel is
 * marked as recently viewed, its live category and its place in that category are saved in the
 * session. A search opened from a live screen (is_live) returns there with
 * is_changed="from_search"; one opened from home opens the live screen at that channel.
 */
public final class ChannelCallback implements ResizeListener {
    public final XCSearchActivity activity;
    public final int kind;
    public final EPGChannel channel;

    public ChannelCallback(XCSearchActivity activity, int kind, EPGChannel channel) {
        this.activity = activity;
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void onResize() {
        XCSearchActivity a = activity;
        AccountSession session = a.parentalControl;
        // M3U playlists match categories by name, Xtream ones by id, as the live screen does.
        boolean m3uMode = !session.getPlaylistType().equalsIgnoreCase("xc");
        ArrayList<CategoryModel> categories = PurpleApp.liveCategories;
        int categoryPosition = 0;
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel category = categories.get(i);
            if (m3uMode ? category.getName().equalsIgnoreCase(channel.getCategory_name())
                    : category.getId().equalsIgnoreCase(channel.getCategory_id())) {
                categoryPosition = i;
                break;
            }
        }
        int channelPosition = 0;
        if (categoryPosition < categories.size()) {
            RealmResults channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(categories.get(categoryPosition), "", m3uMode);
            for (int i = 0; i < channels.size(); i++) {
                if (((EPGChannel) channels.get(i)).getName().equalsIgnoreCase(channel.getName())) {
                    channelPosition = i;
                    break;
                }
            }
        }
        session.setLivePosition(categoryPosition, channelPosition);
        if (a.getIntent().getBooleanExtra("is_live", false)) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "from_search");
            a.setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent(a, DateFormats.isTvDevice(a) ? XCLiveActivity.class : XCMobileLiveActivity.class);
            intent.putExtra("category_pos", categoryPosition);
            intent.putExtra("channel_pos", channelPosition);
            a.startActivity(intent);
        }
        a.finish();
    }
}
