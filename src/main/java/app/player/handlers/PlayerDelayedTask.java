package app.player.handlers;

import android.os.SystemClock;
import android.view.View;

import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;

import app.category.ApiService;

/**
 * Runnable posted on the live player's handler.
 *
 * - kind == 0: hides the controls once hideCountdown has run out, otherwise
 * counts it down and runs again after one second.
 * - any other kind: once epgCounter reaches 0, requests the catch-up EPG
 * of the current stream; otherwise counts it down and runs again after 500 ms.
 */
public final class PlayerDelayedTask implements Runnable {

    public final int kind;
    public final MobileLivePlayActivity activity;

    public PlayerDelayedTask(MobileLivePlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MobileLivePlayActivity a = activity;
                // The run after the count reaches 0 hides the controls and posts nothing more,
                // which ends the chain.
                if (a.hideCountdown < 1) {
                    a.controlsLayout.setVisibility(View.GONE);
                    return;
                }
                a.hideCountdown--;
                // This posts the hideControlsTask field rather than this task, so a task that has
                // replaced the field takes over the countdown.
                a.handler.postAtTime(a.hideControlsTask, SystemClock.uptimeMillis() + 1000L);
                return;
            }
            default: {
                MobileLivePlayActivity a = activity;
                // Each 500 ms step lowers the counter by one, so a counter of 4 sends the request
                // after about 2 seconds. Reaching 0 sends one request and stops reposting.
                if (a.epgCounter == 0) {
                    String streamId = a.streamId;
                    try {
                        ApiService.create(a.accountSession.getServerUrl()).getShortEpg(a.accountSession.getUsername(), a.accountSession.getPassword(), streamId).enqueue(new CatchUpCallback(a));
                        return;
                    } catch (Exception e) {
                        a.updateEpgInfo(null);
                        return;
                    }
                }
                a.epgCounter--;
                a.handler.postAtTime(a.epgUpdateTask, SystemClock.uptimeMillis() + 500L);
                return;
            }
        }
    }
}
