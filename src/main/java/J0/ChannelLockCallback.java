package J0;

import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

import android.view.View;
import android.widget.Toast;

import app.ui.PinListener;

import com.ib.player.parent.parentmodel.EPGChannel;

/**
 * The PIN answer for a locked channel of XCMobileLiveActivity. The right PIN plays the channel at
 * pos as an unlocked one is played; type 0 comes from the channel list, any other type from zapping
 * and also brings back the fullscreen controls.
 */
public final class ChannelLockCallback implements PinListener {
    public final XCMobileLiveActivity activity;
    public final int type;
    public final int pos;
    public final EPGChannel channel;
    public final int kind;

    public ChannelLockCallback(XCMobileLiveActivity activity, int type, int pos, EPGChannel channel, int kind) {
        this.activity = activity;
        this.type = type;
        this.pos = pos;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void onConfirmed() {
        XCMobileLiveActivity a = activity;
        a.selectedChannel = pos;
        a.playChannel(channel);
        if (!a.isNonXcSource) {
            a.handler.removeCallbacks(a.epgLoadTask);
            a.requestEpg(a.currentStreamId);
        } else {
            a.updateEpgList(null);
        }
        a.channelNameText.setText(a.channelName);
        a.loadChannelInfo(pos);
        if (type != 0 && a.isFullscreen) {
            if (a.controlsLayout.getVisibility() == View.GONE) {
                a.controlsLayout.setVisibility(View.VISIBLE);
            }
            a.handler.removeCallbacks(a.hideControlsTask);
            a.scheduleHide();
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
