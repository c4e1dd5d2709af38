package app.player.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;
import com.ib.player.xc.mobile.activities.MobileVodInfoActivity;

import app.category.TaggedWrapper;
import app.common.DateFormats;
import app.grid.ChannelActionListener;
import app.ui.PinListener;
import app.ui2.VodFragment;

/**
 * Kind 1: the channel rows of MobileSearchActivity's live results (activity is the search screen,
 * query the searched text). Kind 6: the PIN answer for a locked movie of VodFragment (activity is
 * the fragment, query the movie name).
 */
public final class SearchHost implements ChannelActionListener, PinListener {
    public final Object activity;
    public final int kind;
    public final String query;

    public SearchHost(Object activity, int kind, String query) {
        this.activity = activity;
        this.kind = kind;
        this.query = query;
    }

    /** Plays the channel within the search results: category -1 with the query as key. */
    @Override
    public void onChannelSelected(EPGChannel channel, int position) {
        Context context = (Context) activity;
        Intent intent = new Intent(context, MobileLivePlayActivity.class);
        intent.putExtra("name", channel.getName());
        intent.putExtra("channel_pos", position);
        intent.putExtra("category_pos", -1);
        intent.putExtra("key", query);
        intent.putExtra("is_example", false);
        context.startActivity(intent);
    }

    @Override
    public void addFavorite(EPGChannel channel, int position) {
        TaggedWrapper.getRealmInstance().requestLiveStreams(channel.getName(), true, new SearchSelectCallback(this, position, 0));
    }

    @Override
    public void removeFavorite(EPGChannel channel, int position) {
        TaggedWrapper.getRealmInstance().requestLiveStreams(channel.getName(), false, new SearchSelectCallback(this, position, 1));
    }

    /** The right PIN opens the movie's info screen, as an unlocked movie of VodFragment does. */
    @Override
    public void onConfirmed() {
        VodFragment fragment = (VodFragment) activity;
        Intent intent = new Intent(fragment.getContext(), MobileVodInfoActivity.class);
        intent.putExtra("name", query);
        intent.putExtra("category_name", fragment.categories.get(fragment.selectedCategory).getName());
        fragment.startActivity(intent);
    }

    @Override
    public void onEmptyInput() {
        Context context = ((VodFragment) activity).getContext();
        Toast.makeText(context, DateFormats.loadWords(context).getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWrongInput() {
        Context context = ((VodFragment) activity).getContext();
        Toast.makeText(context, DateFormats.loadWords(context).getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }
}
