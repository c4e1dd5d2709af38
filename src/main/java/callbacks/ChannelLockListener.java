package callbacks;

import android.view.View;
import android.widget.Toast;

import app.ui.PinListener;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCLiveActivity;

/**
 * The PIN answer for a locked channel of XCLiveActivity. The right PIN plays the channel at pos,
 * as an unlocked one is played: mode 0 from the channel grid, 1 while zapping, 2 from a typed
 * number (the last two also bring back the fullscreen controls).
 */
public final class ChannelLockListener implements PinListener {
    public final XCLiveActivity activity;
    public final int mode;
    public final int pos;
    public final EPGChannel channel;

    /** kind is passed by the caller (always MODE_DIRECT); the answer does not depend on it. */
    public ChannelLockListener(XCLiveActivity activity, int mode, int pos, EPGChannel channel, int kind) {
        this.activity = activity;
        this.mode = mode;
        this.pos = pos;
        this.channel = channel;
    }

    @Override
    public void onConfirmed() {
        XCLiveActivity a = activity;
        a.channelIndex = pos;
        a.selectChannel(channel);
        if (!a.m3uMode) {
            a.handler.removeCallbacks(a.epgLoadTask);
            a.scheduleEpgLoad(a.streamId);
        } else {
            a.setEpgItems(null);
        }
        a.channelNameText.setText(a.channelName);
        a.showChannelInfo(pos);
        if (mode != 0 && a.fullscreenMode) {
            if (a.controlsPanel.getVisibility() == View.GONE) {
                a.controlsPanel.setVisibility(View.VISIBLE);
            }
            a.handler.removeCallbacks(a.hideControlsTask);
            a.scheduleHideControls();
        }
        a.channelGrid.setSelectedPosition(pos);
    }

    @Override
    public void onEmptyInput() {
        Toast.makeText(activity, activity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWrongInput() {
        Toast.makeText(activity, activity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }
}
