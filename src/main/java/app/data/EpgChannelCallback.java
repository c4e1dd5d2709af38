/*
 * Reacts to a channel being confirmed or focused in an EPG channel list, with kind choosing the
 * screen. Kind 0 drives the catch-up category screen; any other kind drives the live TV screen.
 * The first Boolean marks a confirmed selection. On the live screen the second Boolean asks for a
 * favourite toggle, and with neither set the focused channel is only previewed. The row index is
 * written to the activity (rowSelectedFormSearch or channelScroll) before any branch, so focus
 * moves also update it.
 */
package app.data;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Handler;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCCatchUpCategoryActivity;
import com.ib.player.xc.activities.XCCatchUpDetailActivity;
import com.ib.player.xc.activities.XCLiveActivity;

import app.listener.EpgSelectListener;
import app.common.DateFormats;

public final class EpgChannelCallback implements EpgSelectListener {
    public final int kind;
    public final AppCompatActivity activity;

    public EpgChannelCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChannelSelected(Object o, Integer integer, Boolean aBoolean, Boolean aBoolean2) {
        switch (kind) {
            case 0: {
                XCCatchUpCategoryActivity a = (XCCatchUpCategoryActivity) activity;

                EPGChannel ePGChannel = (EPGChannel) o;

                int defaultIndex = XCCatchUpCategoryActivity.DEFAULT_INDEX;
                a.rowSelectedFormSearch = integer;
                if (aBoolean) {
                    Intent intent = new Intent(a, XCCatchUpDetailActivity.class);
                    // The stream id is held as a string on the channel and parsed here; a
                    // non-numeric id would throw NumberFormatException.
                    intent.putExtra("stream_id", Integer.parseInt(ePGChannel.getStream_id()));
                    a.startActivity(intent);
                }
                return;
            }
            default: {
                XCLiveActivity a = (XCLiveActivity) activity;

                EPGChannel ePGChannel = (EPGChannel) o;

                Handler handler = a.handler;
                a.channelScroll = integer;
                if (aBoolean) {
                    if (!a.fullscreenMode) {
                        // Confirming the channel that is already playing does not reselect it. It
                        // switches to fullscreen instead, and when the open category is the resume
                        // one it also resets channelIndex to 0.
                        if (a.streamId.equalsIgnoreCase(ePGChannel.getStream_id())) {
                            if (a.categories.get(a.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                                a.channelIndex = 0;
                            }
                            a.fullscreenMode = true;
                            a.applyFullscreenLayout();
                            return;
                        }
                        // The PIN prompt is used only when all three hold: the 'all_id' category
                        // is open, isAdultChannel accepts the channel's category, and the session
                        // requires a PIN. In that case channelIndex is not set here, and the
                        // channel and row go to promptChannelLock instead.
                        if (a.categories.get(a.categoryIndex).getId().equalsIgnoreCase("all_id") && a.isAdultChannel(ePGChannel.getCategory_id(), ePGChannel.getCategory_name()) && a.session.requiresPin()) {
                            a.promptChannelLock(ePGChannel, integer, 0);
                        } else {
                            a.channelIndex = integer;
                            a.selectChannel(ePGChannel);
                            // The EPG, name, favourite button and info refresh runs only on non-TV
                            // devices.
                            if (!DateFormats.isTvDevice(a)) {
                                if (!a.m3uMode) {
                                    // In m3u mode no EPG load is scheduled and the EPG list is set
                                    // to null. Otherwise any pending epgLoadTask post is removed
                                    // first, so an earlier channel's queued load is dropped before
                                    // the new one is scheduled.
                                    handler.removeCallbacks(a.epgLoadTask);
                                    a.scheduleEpgLoad(ePGChannel.getStream_id());
                                } else {
                                    a.setEpgItems(null);
                                }
                                a.channelName = ePGChannel.getName();
                                a.channelNameText.setText(a.channelName);
                                a.updateFavoriteButton(ePGChannel.isIs_favorite());
                                a.showChannelInfo(a.channelIndex);
                            }
                        }
                        return;
                    }
                    return;
                }
                // When the press is not a confirm, the second Boolean requests a favourite toggle.
                // The button is then refreshed from the channel's flag as read after the toggle.
                if (aBoolean2) {
                    a.toggleFavorite(ePGChannel, integer);
                    a.updateFavoriteButton(ePGChannel.isIs_favorite());
                } else {
                    // Plain focus changes are ignored in fullscreen. Otherwise the focused channel
                    // is previewed with the same refresh steps as a confirm, but channelIndex
                    // stays unchanged and the info is shown for channelScroll.
                    if (a.fullscreenMode) {
                        return;
                    }
                    if (!a.m3uMode) {
                        handler.removeCallbacks(a.epgLoadTask);
                        a.scheduleEpgLoad(ePGChannel.getStream_id());
                    } else {
                        a.setEpgItems(null);
                    }
                    a.channelName = ePGChannel.getName();
                    a.channelNameText.setText(a.channelName);
                    a.updateFavoriteButton(ePGChannel.isIs_favorite());
                    a.showChannelInfo(a.channelScroll);
                }
                return;
            }
        }
    }
}
