package app.xc.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.category.TaggedWrapper;
import app.util.AppHelper;
import app.list2.CategoryAdapter;
import app.result.ActivityResultEvent;
import app.result.ActivityResultListener;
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
        ActivityResultListener,
        ResetListener,
        OnChannelSelectedListener,
        ResizeListener {

    public final XCMobileLiveActivity activity;

    public LiveActivityListener(XCMobileLiveActivity activity) {
        this.activity = activity;
    }

    /**
     * An active search must be cleared before the index lookup. The clicked channel is matched by
     * name in activity.channels, and a filtered list would give a position that does not match the
     * full category list.
     */
    @Override
    public void onChannelSelected(EPGChannel channel) {
        int epgPageSize = XCMobileLiveActivity.defaultValue;
        activity.releasePlayer();

        // If search is active, reset channels to full list for the current category
        String currentSearch = activity.channelSearch.getText().toString();
        if (!currentSearch.isEmpty()) {
            activity.channels = TaggedWrapper.getRealmInstance()
                    .queryChannelsByCategoryFilter(
                            activity.categories.get(activity.categoryIndex), "", activity.includeHidden);
            activity.channelSearch.setText("");
        }

        ArrayList<EPGChannel> channelList = new ArrayList<>(activity.channels);
        // The name match ignores case and the first hit wins. With no match the index stays 0, so
        // channel info and the grid selection point at the first channel while playback still uses
        // the clicked item.
        int clickedIndex = 0;
        for (int k = 0; k < channelList.size(); k++) {
            if (channelList.get(k).getName().equalsIgnoreCase(channel.getName())) {
                clickedIndex = k;
                break;
            }
        }

        activity.channelIndex = clickedIndex;
        activity.channelGrid.setSelectedPosition(clickedIndex);

        // Play directly from item data, not from index lookup
        activity.playChannel(channel);

        // With includeHidden set, the EPG list is cleared instead of fetched.
        if (activity.includeHidden) activity.updateEpgList(null);
        else activity.fetchEpg(activity.liveStreamId);

        activity.loadChannelInfo(activity.channelIndex);
        activity.setFavoriteState(activity.currentChannel.isIs_favorite());
        activity.controlsLayout.setVisibility(View.VISIBLE);
        // Any queued hideControlsTask is removed before scheduleHide, so an older pending hide
        // cannot cut the shown controls short.
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.scheduleHide();
    }

    @Override
    public void onResize() {
        // Only the "resume_id" category resets the channel list to position 0. Any other category
        // only has category row 0 redrawn.
        if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.refresh();
            activity.channelAdapter.selectedPosition = 0;
            activity.channelAdapter.refresh();
            activity.channelGrid.e0(0);
            activity.channelGrid.setSelectedPosition(0);
            activity.channelIndex = 0;
        } else {
            activity.categoryAdapter.refreshItem(0);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // First listener (ActivityResultListener)
        var intent = (((ActivityResultEvent) result).resultCode);
        int epgPageSize = XCMobileLiveActivity.defaultValue;
        Intent data = ((ActivityResultEvent) result).data;
        // Anything other than RESULT_OK with data is ignored. Results other than "from_search"
        // skip the restore block but still replay currentChannel and move focus to the channel
        // grid.
        if (intent != Activity.RESULT_OK || data == null) return;
        String changed = data.getStringExtra("is_changed");
        if (changed.equalsIgnoreCase("from_search")) {
            activity.returnedFromSearch = true;
            activity.applyLayoutMode();
            activity.categoryIndex = activity.config.getCategoryPosition();
            activity.channelIndex = activity.config.getChannelPosition();
            activity.channels = TaggedWrapper.getRealmInstance()
                    .queryChannelsByCategoryFilter(activity.categories.get(activity.categoryIndex), "", activity.includeHidden);
            // A saved channel index past the end falls back to 0. For example, saved index 12 in a
            // 10-channel category becomes 0.
            if (activity.channelIndex > activity.channels.size() - 1) activity.channelIndex = 0;

            activity.channelAdapter.updateChannels(activity.channelIndex, activity.channels);
            activity.currentChannel = activity.channels.get(activity.channelIndex);
            activity.categoryGrid.setSelectedPosition(activity.categoryIndex);
            activity.categoryGrid.e0(activity.categoryIndex);
            // Move the category highlight and redraw the old and new rows
            CategoryAdapter categoryAdapter = activity.categoryAdapter;
            // This is read before the overwrite below, because afterwards the old row could not be
            // found to redraw.
            int previousPosition = categoryAdapter.selectedPosition;
            categoryAdapter.selectedPosition = activity.categoryIndex;
            categoryAdapter.refreshItem(previousPosition);
            categoryAdapter.refreshItem(categoryAdapter.selectedPosition);
            if (!activity.includeHidden) {
                // Any queued epgLoadTask is cancelled before EPG is requested for the restored
                // channel.
                activity.handler.removeCallbacks(activity.epgLoadTask);
                activity.requestEpg(activity.currentChannel.getStream_id());
            }
            else activity.updateEpgList(null);
            activity.channelName = activity.currentChannel.getName();
            activity.channelNameText.setText(activity.channelName);
            activity.setFavoriteState(activity.currentChannel.isIs_favorite());
            activity.loadChannelInfo(activity.channelIndex);
        }
        activity.playChannel(activity.currentChannel);

        // The header buttons lose focusability so the requestFocus below leaves focus on the
        // channel grid.
        activity.catchUpButton.setFocusable(false);
        activity.favoriteButton.setFocusable(false);
        activity.searchButton.setFocusable(false);
        activity.closeButton.setFocusable(false);
        activity.channelGrid.requestFocus();
        activity.channelGrid.setSelectedPosition(activity.channelIndex);
    }

    @Override
    public void onItemsChosen(int episodeIndex, ArrayList epgList) {
        // Fourth listener (ItemsChosenListener)
        activity.catchUpEpgs = epgList;
        // All catch-up state is set before playCatchUp runs.
        activity.isCatchUpMode = true;
        activity.catchUpIndex = episodeIndex;
        activity.playCatchUp(episodeIndex);
    }

    @Override
    public void onAspectRatioSelected(int ratio) {
        // ResizeListener
        activity.resolutionIndex = ratio;
        AppHelper.getAspectRatioNames();
        // Resize modes: 0 fit, 2 fixed height, 3 fill
        int resizeMode = 0;
        float aspect = 0f;
        // Index 1 and any unlisted index keep resize mode 0 and aspect 0. Ratios are width over
        // height, so index 2 gives 16/9, about 1.78.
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
