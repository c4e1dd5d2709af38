/*
 * Handles two stages of M3U playlist loading. onResult takes the parsed playlist entries, sorts
 * them by url into live, movie and series lists on the app, and then either starts a
 * BackgroundTask that saves the channels or hands the stored channels to the activity. An empty
 * playlist instead ends loading with an incorrect-user toast. dispatch runs a follow-up step
 * chosen by mode, and the instance that onResult creates with mode 5 takes the last branch, which
 * calls onChannelTaskFinished.
 */
package app.menu;

import android.widget.Toast;

import com.ib.player.parent.parentmodel.EPGChannel;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import playlist.PlaylistEntry;
import tasks.BackgroundTask;
import tasks.ResultListener;

public final class StreamSortCallback implements ResultListener {
    /**
     * dispatch reads this value; onResult behaves the same for any mode.
     */
    public final int mode;
    public final ContentActivity presenter;

    public StreamSortCallback(ContentActivity activity, int mode) {
        this.mode = mode;
        this.presenter = activity;
    }

    @Override
    public void onResult(Object result) {
        List list = (List) result;
        int size = list.size();
        ContentActivity activity = this.presenter;
        if (size == 0) {
            activity.finishLoading(false);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity.getApplicationContext(), activity.labels.getUser_incorrect(), 0).show();
        } else if (!activity.destroyed) {
            ArrayList list2 = new ArrayList<>();
            ArrayList list3 = new ArrayList<>();
            ArrayList list4 = new ArrayList<>();
            for (Object item : list) {
                PlaylistEntry channel = (PlaylistEntry) item;
                String stream_url = channel.url;
                // -1: no url, 0: live, 1: movie, 2: series
                int type = -1;
                if (stream_url != null && stream_url.length() > 0) {
                    // Movie markers are tested first, so a url containing both movie/ and series/
                    // counts as a movie; a url with none of the markers counts as live.
                    if (stream_url.contains("movie/") || stream_url.contains("=movie") || stream_url.contains("==movie") || stream_url.contains("movies/") || stream_url.contains("vod/") || stream_url.contains("video/")) {
                        type = 1;
                    } else {
                        type = stream_url.contains("series/") ? 2 : 0;
                    }
                }
                // Entries with a null or empty url are dropped from all three lists.
                if (type != -1) {
                    if (type == 0) {
                        list2.add(channel);
                    } else if (type == 1) {
                        list3.add(channel);
                    } else {
                        list4.add(channel);
                    }
                }
            }
            // Each result replaces the app's three lists, so entries from an earlier playlist do
            // not remain.
            activity.app.liveEntries = list2;
            activity.app.movieEntries = list3;
            activity.app.seriesEntries = list4;
            RealmResults realmList = activity.realm.where(EPGChannel.class).findAll();
            List favoriteNames = activity.preferences.getFavoriteChannelNames();
            // Save the channels again when none are stored or the stored ones are out of date
            if (realmList.size() == 0 || System.currentTimeMillis() / 1000 > activity.preferences.getLastUpdateTime() + ((long) activity.preferences.getUpdateInterval()) * 72000) {
                BackgroundTask loadContentTask = activity.loadTask;
                // A task still running is flagged and cancelled before its field is replaced, so
                // only the newest task's listeners act on a result.
                if (loadContentTask != null && !loadContentTask.finished) {
                    loadContentTask.cancelled = true;
                    loadContentTask.cancel(true);
                }
                activity.loadTask = new BackgroundTask(0);
                // The new task's result goes to ContentSaveCallback, which compares it against
                // these same stored rows and favorite names.
                activity.loadTask.resultListener = new ContentSaveCallback(activity, realmList, favoriteNames, 0);
                activity.loadTask.finishListener = new StreamSortCallback(activity, 5);
                activity.loadTask.execute(null, null);
            } else if (!activity.destroyed) {
                // The stored rows are copied into a plain list before being passed on.
                activity.onChannelsReady(new ArrayList(realmList));
            }
        }
        // Runs on every path, including the empty-playlist and destroyed cases.
        ContentActivity.setLoading(false);
    }

    public void dispatch() {
        switch (mode) {
            // Mode 0 starts the content task; mode 1 clears loading and ends with
            // finishLoading(true); mode 3 shows the same failure as an empty playlist; modes 2, 4,
            // 5 and any other value call onChannelTaskFinished.
            case 0:
                this.presenter.startContentTask();
                return;
            case 1:
                ContentActivity.setLoading(false);
                ContentActivity activity = this.presenter;
                if (!activity.destroyed) {
                    activity.finishLoading(true);
                    return;
                }
                return;
            case 3:
                ContentActivity activity2 = this.presenter;
                if (!activity2.destroyed) {
                    activity2.finishLoading(false);
                    Toast.makeText(activity2.getApplicationContext(), activity2.labels.getUser_incorrect(), 0).show();
                }
                // Loading is cleared even when the activity is destroyed and no toast is shown.
                ContentActivity.setLoading(false);
                return;
            default:
                this.presenter.onChannelTaskFinished();
                return;
        }
    }
}
