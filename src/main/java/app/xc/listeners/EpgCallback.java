/*
 * Serves the live screen in two roles. Confirming its exit dialog switches from catch-up playback
 * back to the selected live channel, and as the EPG request callback it pushes the fetched
 * listings, or null when there are none, into the activity's EPG list.
 */
package app.xc.listeners;

import android.view.View;

import app.ui.ConfirmCallback;

import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;
import com.ib.player.xc.model.CatchUpEpgResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Aggregated listener for XCMobileLiveActivity.
 * Handles: ConfirmCallback, Callback (EPG HTTP request)
 */
public final class EpgCallback implements ConfirmCallback, Callback {

    public final XCMobileLiveActivity activity;

    public EpgCallback(XCMobileLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // ConfirmCallback
        activity.exitDialog.dismiss();
        // Catch-up mode is cleared and its layout hidden before the live channel at
        // selectedChannel is replayed, so the controls shown below refer to live playback.
        activity.isCatchUpMode = false;
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.catchUpLayout.setVisibility(View.GONE);
        activity.releasePlayer();
        activity.playChannel(activity.channels.get(activity.selectedChannel));
        activity.controlsLayout.setVisibility(View.VISIBLE);
        // Removing the hide task again right before scheduleHide leaves a single pending hide and
        // restarts the timer from now.
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.scheduleHide();
    }

    @Override
    public void onCancel() {
        // ConfirmCallback
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Callback (HTTP)
        int epgPageSize = XCMobileLiveActivity.defaultValue;
        activity.updateEpgList(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Callback (HTTP)
        int epgPageSize = XCMobileLiveActivity.defaultValue;
        // Only a non-empty listing updates the list and is kept in pendingList. A null body, null
        // listings or an empty list clear the display through updateEpgList(null) and leave
        // pendingList as it was.
        if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings() != null
                && ((CatchUpEpgResponse) response.body()).getEpg_listings().size() > 0) {
            activity.updateEpgList(((CatchUpEpgResponse) response.body()).getEpg_listings());
            activity.pendingList = ((CatchUpEpgResponse) response.body()).getEpg_listings();
        } else {
            activity.updateEpgList(null);
        }
    }
}
