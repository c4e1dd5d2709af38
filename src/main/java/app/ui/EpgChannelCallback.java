/*
 * Routes channel-list events to one of two screens, chosen by kind, and casts target to that
 * screen's type. For the search dialog it stores the position and, on a click, hands the channel
 * to the dialog's listener and closes the dialog. For the live screen it separates three events. A
 * click plays the channel, or goes fullscreen if that channel is already playing, or shows the
 * lock when the PIN rules apply. A long press toggles the favorite, and any other event only
 * previews the channel's EPG and info without playing it.
 */
package app.ui;

import android.os.Handler;

import app.listener.EpgSelectListener;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

public final class EpgChannelCallback implements EpgSelectListener {
    public final int kind;
    public final Object target;

    public EpgChannelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChannelSelected(Object item, Integer position, Boolean clicked, Boolean isLongPress) {
        // kind 0 serves the channel search dialog, any other kind the mobile live screen
        switch (kind) {
        case 0: {
                ChannelSearchFragment fragment = (ChannelSearchFragment) target;
                EPGChannel channel = (EPGChannel) item;

                // The position and both flags are unboxed here and below, so a null position,
                // clicked or isLongPress throws NullPointerException.
                fragment.sta = position;
                if (clicked) {
                    // The listener is called before dismiss and must be set by the time a click
                    // arrives.
                    fragment.listener.onChannelSelected(channel);

                    fragment.dismiss();
                }
                break;
            }
        default: {
                XCMobileLiveActivity activity = (XCMobileLiveActivity) target;
                EPGChannel channel = (EPGChannel) item;

                Handler handler = activity.handler;
                // It is stored for every event, so the preview branch further down reads the
                // position of the channel that was just reported.
                activity.favoriteChannelPos = position;

                if (clicked) {
                    if (!activity.isFullscreen) {
                        String streamToCompare = channel.getStream_id();

                        // currentStreamId must not be null here. A channel whose stream id is null
                        // counts as a different stream.
                        if (!activity.currentStreamId.equalsIgnoreCase(streamToCompare)) {
                            String currentCategorySelected = ((CategoryModel) activity.categories.get(activity.selectedCategory)).getId();

                            // All three conditions must hold for the lock to show, so a blocked
                            // channel reached from any other category plays directly.
                            if (currentCategorySelected.equalsIgnoreCase("all_id") && activity.isBlockedCategory(channel.getCategory_id(), channel.getCategory_name()) && activity.config.requiresPin()) {
                                activity.showChannelLock(channel, position, 0);

                            } else {
                                activity.selectedChannel = position;
                                activity.playChannel(channel);

                                if (!activity.isNonXcSource) {
                                    // Removing the pending epgLoadTask first stops an earlier
                                    // delayed load from running after this request.
                                    handler.removeCallbacks(activity.epgLoadTask);
                                    String streamId = channel.getStream_id();
                                    activity.requestEpg(streamId);
                                } else {
                                    activity.updateEpgList(null);
                                }

                                activity.channelName = channel.getName();
                                activity.channelNameText.setText(activity.channelName);

                                boolean isFavorite = channel.isIs_favorite();
                                activity.setFavoriteState(isFavorite);
                                activity.loadChannelInfo(activity.selectedChannel);
                            }
                        } else {

                            String currentCategorySelected = ((CategoryModel) activity.categories.get(activity.selectedCategory)).getId();

                            // Clicking the channel that is already playing switches to fullscreen,
                            // and under resume_id the selection is also reset to the first row.
                            if (currentCategorySelected.equalsIgnoreCase("resume_id")) {
                                activity.selectedChannel = 0;
                            }

                            activity.isFullscreen = true;
                            activity.applyLayoutMode();
                        }
                    }
                } else if (isLongPress) {
                    activity.toggleFavorite(channel, position);

                    // The favorite state is read only after toggleFavorite has run.
                    boolean isFavorite = channel.isIs_favorite();
                    activity.setFavoriteState(isFavorite);
                } else {
                    // Preview only: the EPG, name and info change but nothing is played, and in
                    // fullscreen the event is ignored.
                    if (!activity.isFullscreen) {
                        if (!activity.isNonXcSource) {
                            handler.removeCallbacks(activity.epgLoadTask);
                            String streamId = channel.getStream_id();
                            activity.requestEpg(streamId);
                        } else {
                            activity.updateEpgList(null);
                        }

                        activity.channelName = channel.getName();
                        activity.channelNameText.setText(activity.channelName);

                        boolean isFavorite = channel.isIs_favorite();
                        activity.setFavoriteState(isFavorite);
                        activity.loadChannelInfo(activity.favoriteChannelPos);
                    }
                }
                break;
            }
        }
    }
}
