/*
 * Three one-second countdowns driven by handler.postAtTime, each chosen by mode. Mode 0 counts
 * numberSwitchMode down and, when it reaches 0, opens the channel whose number equals
 * typedChannelNumber. Mode 1 counts controlsTimeout down and hides the controls and catch-up
 * panels at 0. The last mode counts seekSeconds down on the catch-up player and hides the seek
 * info when none remain. The target must be the activity type its mode expects, since each branch
 * casts it.
 */
package app.data;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCCatchUpPlayerActivity;
import com.ib.player.xc.activities.XCLiveActivity;

public final class CountdownRunnable implements Runnable {
    public final int mode;
    public final AppCompatActivity target;

    public CountdownRunnable(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                XCLiveActivity a = (XCLiveActivity) target;
                Handler handler = a.handler;
                // Drops any queued copy of this task, so only the one posted at the end stays
                // pending.
                handler.removeCallbacks(a.numberSwitchTask);

                if (a.numberSwitchMode == 0) {
                    // A match from an earlier typed number must not be reopened.
                    a.pendingChannel = null;
                    // There is no break: when several channels share the number, the last one
                    // wins, e.g. numbers [5, 12, 12] with 12 typed give channelIndex 2.
                    for (int i = 0; i < a.channels.size(); i++) {
                        if (a.channels.get(i).getNum() == a.typedChannelNumber) {
                            a.pendingChannel = a.channels.get(i);
                            a.channelIndex = i;
                        }
                    }

                    // Block with no-channel toast
                    if (a.pendingChannel == null) {
                        a.typedDigits = "";
                        a.numberInputText.setText("");
                        a.numberInputText.setVisibility(View.GONE);
                        Toast.makeText(a, a.words.getNo_channels(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Open the matched channel; adult channels found in the "all" category take another route
                        a.typedDigits = "";
                        a.numberInputText.setText("");
                        a.numberInputText.setVisibility(View.GONE);

                        CategoryModel currentCategory = a.categories.get(a.categoryIndex);
                        if (currentCategory.getId().equalsIgnoreCase("all_id") &&
                                a.isAdultChannel(a.pendingChannel.getCategory_id(),
                                        a.pendingChannel.getCategory_name())) {
                            a.promptChannelLock(a.pendingChannel, a.channelIndex, 2);
                        } else {
                            a.selectChannel(a.pendingChannel);
                            a.channelGrid.setSelectedPosition(a.channelIndex);
                            handler.removeCallbacks(a.epgLoadTask);

                            // In M3U mode the EPG list is cleared instead of loaded for streamId.
                            if (a.m3uMode) a.setEpgItems(null);
                            else a.loadChannelEpg(a.streamId);

                            a.showChannelInfo(a.channelIndex);

                            if (a.controlsPanel.getVisibility() == View.GONE && a.fullscreenMode)
                                a.controlsPanel.setVisibility(View.VISIBLE);

                            handler.removeCallbacks(a.hideControlsTask);
                            a.scheduleHideControls();
                        }
                    }
                }

                // Block with countdown reschedule
                a.numberSwitchMode--;
                long switchUptime = SystemClock.uptimeMillis() + 1000L;
                handler.postAtTime(a.numberSwitchTask, switchUptime);
                break;

            case 1:
                XCLiveActivity b = (XCLiveActivity) target;
                // The panels are hidden only on the tick where controlsTimeout equals 0; the
                // counter is then decremented and the task reposted either way.
                if (b.controlsTimeout == 0) {
                    if (b.controlsPanel.getVisibility() == View.VISIBLE) {
                        b.controlsPanel.setVisibility(View.GONE);
                        b.panelState = 2;
                        b.setCategoryPanelVisible(false);
                    }
                    if (b.catchUpPanel.getVisibility() == View.VISIBLE) {
                        b.catchUpPanel.setVisibility(View.GONE);
                    }
                }
                b.controlsTimeout--;
                long hideUptime = SystemClock.uptimeMillis() + 1000L;
                b.handler.postAtTime(b.hideControlsTask, hideUptime);
                break;

            default:
                XCCatchUpPlayerActivity c = (XCCatchUpPlayerActivity) target;
                int remaining = c.seekSeconds;
                // Worked example: seekSeconds 3 reposts at 2, 1 and 0, and the fourth run, about
                // three seconds after the first, hides the view and stops posting.
                if (remaining < 1) {
                    c.seekInfoView.setVisibility(View.GONE);
                } else {
                    c.seekSeconds = remaining - 1;
                    long uptime = SystemClock.uptimeMillis() + 1000L;
                    c.handler.postAtTime(c.seekInfoTask, uptime);
                }
        }
    }
}
