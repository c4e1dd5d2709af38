/*
 * Wires four callbacks of the live activity into one object. Channel selection and the result
 * returned from another activity both end by selecting a channel and syncing channelIndex with the
 * grid. They then load or clear the EPG depending on m3uMode and refresh the channel info.
 * Choosing catch-up items switches the activity into catch-up playback, and onResize refreshes
 * list rows. All of them read and write the activity's shared fields, so channels must already
 * hold the list that channelIndex points into.
 */
package app.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.category.TaggedWrapper;
import app.common.ResizeListener;
import app.ui.ItemsChosenListener;
import app.ui.OnChannelSelectedListener;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCLiveActivity;

import java.util.ArrayList;

public final class LiveChannelListener implements OnChannelSelectedListener,
        ItemsChosenListener, ActivityResultCallback, ResizeListener {
    public final XCLiveActivity activity;

    public LiveChannelListener(XCLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(EPGChannel channel) {
        XCLiveActivity a = activity;
        a.releasePlayer();

        // A non-empty search box means channels holds a filtered list. It is reloaded with an
        // empty filter for the current category and the box is cleared, so the index found below
        // refers to the full list.
        if (!a.channelSearch.getText().toString().isEmpty()) {
            a.channels = TaggedWrapper.getRealmInstance()
                    .queryChannelsByCategoryFilter(a.categories.get(a.categoryIndex), "", a.m3uMode);
            a.channelSearch.setText("");
        }

        ArrayList<EPGChannel> channelList = new ArrayList<>(a.channels);
        int newIndex = 0;
        // Matching is by name, ignoring case, and takes the first hit; with no match the index
        // stays 0.
        for (int i = 0; i < channelList.size(); i++) {
            EPGChannel c = channelList.get(i);
            if (c.getName().equalsIgnoreCase(channel.getName())) {
                newIndex = i;
                break;
            }
        }
        a.channelIndex = newIndex;
        a.channelGrid.setSelectedPosition(newIndex);
        a.selectChannel(channel);

        if (a.m3uMode) {
            a.setEpgItems(null);
        } else {
            a.loadChannelEpg(a.streamId);
        }

        a.showChannelInfo(a.channelIndex);
        a.updateFavoriteButton(a.currentChannel.isIs_favorite());
        a.controlsPanel.setVisibility(View.VISIBLE);
        a.handler.removeCallbacks(a.hideControlsTask);
        a.scheduleHideControls();
    }

    @Override
    public void onItemsChosen(int startShift, ArrayList catchUpEpgs) {
        XCLiveActivity a = activity;
        // startShift is both the stored catchUpIndex and the position handed to playCatchUp.
        a.catchUpEpgs = catchUpEpgs;
        a.catchUpMode = true;
        a.catchUpIndex = startShift;
        a.playCatchUp(startShift);
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult event = (ActivityResult) o;
        XCLiveActivity a = activity;
        if (event.getResultCode() == Activity.RESULT_OK) {
            Intent resultIntent = event.getData();
            if (resultIntent != null) {
                // Only the extra equal to from_search, ignoring case, restores fullscreen and the
                // positions saved in session. Any other OK result with data just reselects the
                // current channel below.
                boolean isChanged = resultIntent.getStringExtra("is_changed")
                        .equalsIgnoreCase("from_search");
                if (isChanged) {
                    a.fullscreenMode = true;
                    a.applyFullscreenLayout();
                    a.categoryIndex = a.session.getCategoryPosition();
                    a.channelIndex = a.session.getChannelPosition();

                    a.channels = TaggedWrapper.getRealmInstance()
                            .queryChannelsByCategoryFilter(a.categories.get(a.categoryIndex), "", a.m3uMode);
                    // The saved channel position is clamped: e.g. a saved index 7 against a
                    // 5-channel list (last index 4) falls back to 0.
                    if (a.channelIndex > (a.channels.size() - 1)) {
                        a.channelIndex = 0;
                    }

                    a.channelAdapter.updateChannels(a.channelIndex, a.channels);
                    a.currentChannel = a.channels.get(a.channelIndex);
                    a.categoryGrid.setSelectedPosition(a.categoryIndex);
                    a.categoryGrid.scrollToPosition(a.categoryIndex);

                    // Refresh the previously and the newly selected category rows
                    int previousPosition = a.categoryAdapter.selectedPosition;
                    a.categoryAdapter.selectedPosition = a.categoryIndex;
                    a.categoryAdapter.notifyItemChanged(previousPosition);
                    a.categoryAdapter.notifyItemChanged(a.categoryAdapter.selectedPosition);

                    if (!a.m3uMode) {
                        a.handler.removeCallbacks(a.epgLoadTask);
                        a.scheduleEpgLoad(a.currentChannel.getStream_id());
                    } else {
                        a.setEpgItems(null);
                    }

                    a.channelName = a.currentChannel.getName();
                    a.channelNameText.setText(a.channelName);

                    a.updateFavoriteButton(a.currentChannel.isIs_favorite());
                    a.showChannelInfo(a.channelIndex);
                }
                // Runs whether or not the search branch ran, so the current channel is reselected
                // and the channel grid takes focus while the buttons are made unfocusable.
                a.selectChannel(a.currentChannel);
                a.setButtonsFocusable(false);
                a.channelGrid.requestFocus();
                a.channelGrid.setSelectedPosition(a.channelIndex);
            }
        }
    }

    @Override
    public void onResize() {
        XCLiveActivity a = activity;
        // For the resume_id category the channel list is redrawn and the selection moved to the
        // top in the adapter, the grid and channelIndex; otherwise only the first category row is
        // redrawn.
        if (a.categories.get(a.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            a.channelAdapter.notifyDataSetChanged();
            a.channelAdapter.selectedPosition = 0;
            a.channelAdapter.notifyDataSetChanged();
            a.channelGrid.scrollToPosition(0);
            a.channelGrid.setSelectedPosition(0);
            a.channelIndex = 0;
        } else {
            a.categoryAdapter.notifyItemChanged(0);
        }
    }
}
