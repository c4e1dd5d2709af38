/*
 * Handles the live screen's remaining events on shared activity state: picking a channel, a resize
 * notice, returning from another screen, choosing a catch-up programme and choosing an aspect
 * ratio. Channel switches follow one order: release the player, settle the channel list and
 * selected index, play, load EPG and channel info, then show the controls and restart their hide
 * timer.
 */
package app.xc.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.category.TaggedWrapper;
import app.list2.CategoryAdapter;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.ui.ItemsChosenListener;
import app.ui.OnChannelSelectedListener;
import app.ui.ResetListener;
import app.common.ResizeListener;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

import java.util.ArrayList;

/**
 * Aggregated listener for XCMobileLiveActivity.
 * Handles: ItemsChosenListener, ActivityResultListener, ResetListener, OnChannelSelectedListener, ResizeListener
 */
public final class LiveActivityListener implements
        ItemsChosenListener,
        ActivityResultCallback,
        ResetListener,
        OnChannelSelectedListener,
        ResizeListener {

    public final XCMobileLiveActivity activity;

    public LiveActivityListener(XCMobileLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(EPGChannel channel) {
        int epgPageSize = XCMobileLiveActivity.defaultValue;
        activity.releasePlayer();

        // If search is active, reset channels to full list for the current category
        String currentSearch = activity.channelSearch.getText().toString();
        // While a search is active, channels holds only the matches. Reloading the full category
        // first makes the index found below a position in the unfiltered list the grid will show.
        if (!currentSearch.isEmpty()) {
            activity.channels = TaggedWrapper.getRealmInstance()
                    .queryChannelsByCategoryFilter(
                            activity.categories.get(activity.selectedCategory), "", activity.isNonXcSource);
            activity.channelSearch.setText("");
        }

        // The index comes from a case-insensitive name match on a copy and defaults to 0 when no
        // channel matches; with duplicate names the first one wins.
        ArrayList<EPGChannel> channelList = new ArrayList<>(activity.channels);
        int clickedIndex = 0;
        for (int k = 0; k < channelList.size(); k++) {
            if (channelList.get(k).getName().equalsIgnoreCase(channel.getName())) {
                clickedIndex = k;
                break;
            }
        }

        activity.selectedChannel = clickedIndex;
        activity.channelGrid.setSelectedPosition(clickedIndex);

        // Play directly from item data, not from index lookup
        activity.playChannel(channel);

        // Sources flagged non-XC get an emptied EPG list instead of a network fetch.
        if (activity.isNonXcSource) activity.updateEpgList(null);
        else activity.fetchEpg(activity.currentStreamId);

        activity.loadChannelInfo(activity.selectedChannel);
        activity.setFavoriteState(activity.currentChannel.isIs_favorite());
        activity.controlsLayout.setVisibility(View.VISIBLE);
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.scheduleHide();
    }

    @Override
    public void onResize() {
        // For the category whose id is resume_id, the channel selection is reset to the first row,
        // scrolled and selected, with selectedChannel kept in step. Any other category only
        // redraws the first category row.
        if (activity.categories.get(activity.selectedCategory).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.selectedPosition = 0;
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelGrid.scrollToPosition(0);
            activity.channelGrid.setSelectedPosition(0);
            activity.selectedChannel = 0;
        } else {
            activity.categoryAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // First listener (ActivityResultListener)
        var intent = (((ActivityResult) result).getResultCode());
        int epgPageSize = XCMobileLiveActivity.defaultValue;
        Intent data = ((ActivityResult) result).getData();
        // Nothing runs unless the result is RESULT_OK with data; the result code is held in the
        // variable named intent. The is_changed extra must then be present, since it is compared
        // without a null check.
        if (intent != Activity.RESULT_OK || data == null) return;
        String changed = data.getStringExtra("is_changed");
        // Only a return flagged from_search restores the saved category and channel positions from
        // config. Any other value skips straight to replaying currentChannel.
        if (changed.equalsIgnoreCase("from_search")) {
            activity.returnedFromSearch = true;
            activity.applyLayoutMode();
            activity.selectedCategory = activity.config.getCategoryPosition();
            activity.selectedChannel = activity.config.getChannelPosition();
            activity.channels = TaggedWrapper.getRealmInstance()
                    .queryChannelsByCategoryFilter(activity.categories.get(activity.selectedCategory), "", activity.isNonXcSource);
            // A saved channel position past the end falls back to 0, so position 12 with 10
            // channels selects channel 0. The category must still hold at least one channel for
            // the get below.
            if (activity.selectedChannel > activity.channels.size() - 1) activity.selectedChannel = 0;

            activity.channelAdapter.updateChannels(activity.selectedChannel, activity.channels);
            activity.currentChannel = activity.channels.get(activity.selectedChannel);
            activity.categoryGrid.setSelectedPosition(activity.selectedCategory);
            activity.categoryGrid.scrollToPosition(activity.selectedCategory);
            // Move the category highlight and redraw the old and new rows
            CategoryAdapter categoryAdapter = activity.categoryAdapter;
            // The old position is read before it is overwritten, so both the previously
            // highlighted row and the new one are redrawn.
            int previousPosition = categoryAdapter.selectedPosition;
            categoryAdapter.selectedPosition = activity.selectedCategory;
            categoryAdapter.notifyItemChanged(previousPosition);
            categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
            if (!activity.isNonXcSource) {
                activity.handler.removeCallbacks(activity.epgLoadTask);
                activity.requestEpg(activity.currentChannel.getStream_id());
            }
            else activity.updateEpgList(null);
            activity.channelName = activity.currentChannel.getName();
            activity.channelNameText.setText(activity.channelName);
            activity.setFavoriteState(activity.currentChannel.isIs_favorite());
            activity.loadChannelInfo(activity.selectedChannel);
        }
        activity.playChannel(activity.currentChannel);

        // After any OK result the channel is replayed and four control buttons are made
        // unfocusable, so focus lands on the channel grid at selectedChannel.
        activity.catchUpButton.setFocusable(false);
        activity.favoriteButton.setFocusable(false);
        activity.searchButton.setFocusable(false);
        activity.closeButton.setFocusable(false);
        activity.channelGrid.requestFocus();
        activity.channelGrid.setSelectedPosition(activity.selectedChannel);
    }

    @Override
    public void onItemsChosen(int episodeIndex, ArrayList epgList) {
        // Fourth listener (ItemsChosenListener)
        activity.catchUpEpgs = epgList;
        activity.isCatchUpMode = true;
        activity.catchUpIndex = episodeIndex;
        activity.playCatchUp(episodeIndex);
    }

    @Override
    public void onItemSelected(int ratio) {
        // ResizeListener
        activity.resolutionIndex = ratio;
        // Resize modes: 0 fit, 2 fixed height, 3 fill
        int resizeMode = 0;
        float aspect = 0f;
        // Ratio 0 fills with no aspect. Ratios 2 to 5 use mode 2 with 16:9, 16:10, 4:3 or 3:2.
        // Ratio 1 or any other value keeps mode 0 with aspect 0. For example, ratio 4 sets an
        // aspect of about 1.333 with mode 2.
        switch (ratio) {
            case 0: resizeMode = 3; aspect = 0f; break;
            case 2: resizeMode = 2; aspect = 16f / 9f; break;
            case 3: resizeMode = 2; aspect = 16f / 10f; break;
            case 4: resizeMode = 2; aspect = 4f / 3f; break;
            case 5: resizeMode = 2; aspect = 3f / 2f; break;
        }
        activity.aspectRatioLayout.setAspectRatio(aspect);
        activity.playerView.setResizeMode(resizeMode);
    }
}
