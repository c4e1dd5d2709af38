/*
 * Receives the catch-up EPG response and hands its listings to the live activity. It passes null
 * instead when the request fails or returns no listings. It also serves as the confirm action of
 * the exit dialog: it leaves catch-up mode, restarts live playback of the channel at channelIndex,
 * and shows the controls with a fresh hide timer.
 */
package app.data;

import android.view.View;

import app.ui.ConfirmCallback;

import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.CatchUpEpgResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CatchUpEpgCallback implements Callback, ConfirmCallback {
    public final XCLiveActivity activity;

    public CatchUpEpgCallback(XCLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.setEpgItems(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        XCLiveActivity a = activity;
        CatchUpEpgResponse body = (CatchUpEpgResponse) response.body();
        // A missing body, a missing list or an empty list all end in setEpgItems(null), the same
        // as a network failure.
        if (body != null && body.getEpg_listings() != null && body.getEpg_listings().size() > 0) {
            List<CatchUpEpg> listings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
            a.setEpgItems(listings);
            a.epgItems = ((CatchUpEpgResponse) response.body()).getEpg_listings();
        } else {
            a.setEpgItems(null);
        }
    }

    @Override
    public void onConfirm() {
        XCLiveActivity a = activity;
        a.exitDialog.dismiss();
        a.catchUpMode = false;
        // The catch-up player is released before selectChannel starts the live channel again.
        a.releasePlayer();
        a.selectChannel(a.channels.get(a.channelIndex));
        a.controlsPanel.setVisibility(View.VISIBLE);
        a.panelState = 2;
        a.setCategoryPanelVisible(false);
        a.handler.removeCallbacks(a.hideControlsTask);
        a.scheduleHideControls();
    }

    @Override
    public void onCancel() {
    }
}
