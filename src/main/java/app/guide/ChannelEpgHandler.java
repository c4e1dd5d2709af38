/*
 * Handles ChannelListFragment's channel-row events and the reply to its short EPG request.
 * Favorite changes go to the Realm wrapper with a ChannelPlayCallback, which later reselects the
 * row and saves the favorite names. Choosing a row closes the fragment and hands playback to the
 * activity held by the fragment's playerPresenter. The Retrofit reply fills or empties the
 * fragment's epgAdapter. All state lives in the fragment, so its adapters must exist before any of
 * these methods run.
 */
package app.guide;

import android.widget.Toast;

import app.category.TaggedWrapper;
import app.grid.ChannelActionListener;
import app.menu.CategoryFilters;
import app.player.handlers.CatchUpCallback;
import app.ui.list.ListAdapter;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;
import com.ib.player.xc.model.CatchUpEpgResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChannelEpgHandler implements ChannelActionListener, Callback<CatchUpEpgResponse> {
    public final ChannelListFragment fragment;

    public ChannelEpgHandler(ChannelListFragment channelListFragment) {
        this.fragment = channelListFragment;
    }

    @Override
    public void addFavorite(EPGChannel ePGChannel, int i) {
        // The category id checked is the channel's own when categoryIndex is -1, and otherwise
        // that of the selected live category. When CategoryFilters.cachedRows holds that id,
        // nothing is requested.
        if (!CategoryFilters.cachedRows.contains(this.fragment.categoryIndex == -1 ? ePGChannel.getCategory_id() : ((CategoryModel) PurpleApp.liveCategories.get(this.fragment.categoryIndex)).getId())) {
            // Mode 0 marks the callback as coming from adding; once called, it reselects row i.
            TaggedWrapper.getRealmInstance().requestLiveStreams(ePGChannel.getName(), true, new ChannelPlayCallback(this, i, 0));
        }
    }

    @Override
    public void removeFavorite(EPGChannel ePGChannel, int i) {
        if (!CategoryFilters.cachedRows.contains(this.fragment.categoryIndex == -1 ? ePGChannel.getCategory_id() : ((CategoryModel) PurpleApp.liveCategories.get(this.fragment.categoryIndex)).getId())) {
            TaggedWrapper.getRealmInstance().requestLiveStreams(ePGChannel.getName(), false, new ChannelPlayCallback(this, i, 1));
        }
    }

    @Override
    public void onChannelSelected(EPGChannel ePGChannel, int i) {
        ChannelListFragment channelListFragment = this.fragment;
        channelListFragment.dismissFullscreen();
        CatchUpCallback catchUpCallback = channelListFragment.playerPresenter;
        String name = ePGChannel.getName();
        // On the favorites tab, playback uses a fresh favorites list. The activity's list, its
        // index and category slot 2 are replaced before playing.
        boolean z = channelListFragment.showingFavorites;
        MobileLivePlayActivity mobileLivePlayActivity = catchUpCallback.activity;
        if (z) {
            mobileLivePlayActivity.channelList = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(new CategoryModel("fav_id", "Favorite"), "", mobileLivePlayActivity.isXcMode);
            mobileLivePlayActivity.channelIndex = i;
            mobileLivePlayActivity.categoryIndex = 2;
            mobileLivePlayActivity.playChannel(i);
            return;
        }
        int i2 = mobileLivePlayActivity.channelIndex;
        // Outside favorites, choosing the row that is already playing does nothing. Another row
        // updates the index and the name, then plays.
        if (i2 != i) {
            mobileLivePlayActivity.channelIndex = i;
            mobileLivePlayActivity.channelName = name;
            mobileLivePlayActivity.playChannel(i);
        }
    }

    @Override
    public void onFailure(Call<CatchUpEpgResponse> call, Throwable th) {
        ChannelListFragment channelListFragment = this.fragment;
        Toast.makeText(channelListFragment.requireContext(), channelListFragment.strings.getNo_epg_avaliable(), 0).show();
        ListAdapter listAdapter = channelListFragment.epgAdapter;
        // A fresh empty list replaces the rows, so the EPG tab shows nothing after a failed call.
        listAdapter.items = new ArrayList();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        // A missing body and an empty listing are handled alike: the rows are cleared, then the
        // no-EPG toast appears.
        if (response.body() == null || response.body().getEpg_listings().size() == 0) {
            ChannelListFragment channelListFragment = this.fragment;
            ListAdapter listAdapter = channelListFragment.epgAdapter;
            listAdapter.items = new ArrayList();
            listAdapter.notifyDataSetChanged();
            Toast.makeText(channelListFragment.requireContext(), channelListFragment.strings.getNo_epg_avaliable(), 0).show();
            return;
        }
        ListAdapter listAdapter2 = this.fragment.epgAdapter;
        listAdapter2.items = response.body().getEpg_listings();
        listAdapter2.notifyDataSetChanged();
    }
}
