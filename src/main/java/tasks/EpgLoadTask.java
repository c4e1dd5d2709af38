package tasks;

import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

/**
 * Asks for a channel's short EPG once the zapping has paused: each run counts the activity's
 * request counter down and reposts the activity's epgLoadTask a second later; at 0 the EPG of
 * streamId is loaded. Kind 6 serves XCLiveActivity, any other kind XCMobileLiveActivity.
 */
public final class EpgLoadTask implements Runnable {
    public final AppCompatActivity activity;
    public final int kind;
    public final String streamId;

    public EpgLoadTask(AppCompatActivity activity, int kind, String streamId) {
        this.activity = activity;
        this.kind = kind;
        this.streamId = streamId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                XCLiveActivity a = (XCLiveActivity) activity;
                if (a.epgRequestMode < 1) {
                    a.loadChannelEpg(streamId);
                    return;
                }
                a.epgRequestMode--;
                a.handler.postAtTime(a.epgLoadTask, SystemClock.uptimeMillis() + 1000);
                return;
            }
            default: {
                XCMobileLiveActivity a = (XCMobileLiveActivity) activity;
                if (a.requestType < 1) {
                    a.fetchEpg(streamId);
                    return;
                }
                a.requestType--;
                a.handler.postAtTime(a.epgLoadTask, SystemClock.uptimeMillis() + 1000);
                return;
            }
        }
    }
}
