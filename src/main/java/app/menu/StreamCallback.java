/*
 * Retrofit callback for the live stream step that follows the category chain. Mode 0 handles the
 * loadLiveStreams reply, and any other mode handles the loadAllLiveStreams reply. A usable reply
 * replaces the channel table through ResponseSaveTransaction, re-marks favorite channels by name
 * and calls onAllLiveStreamsLoaded. Failures share the activity's retryCount: each load is retried
 * twice, then mode 0 moves on to loadAllLiveStreams and the other mode to onAllLiveStreamsLoaded,
 * so the step always ends there unless the activity is destroyed.
 */
package app.menu;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StreamCallback implements Callback {
    public final int mode;
    public final ContentActivity presenter;
    /**
     * Channel names to mark as favorites again after the table is replaced.
     */
    public final List favoriteNames;

    public StreamCallback(ContentActivity presenter, List favoriteNames, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.favoriteNames = favoriteNames;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.mode) {
            case 0:
                ContentActivity presenter = this.presenter;
                if (!presenter.destroyed) {
                    int i = presenter.retryCount;
                    // Counts 0 and 1 retry loadLiveStreams; at 2 the count is reset so
                    // loadAllLiveStreams gets its own three attempts.
                    if (i < 2) {
                        presenter.retryCount = i + 1;
                        presenter.loadLiveStreams();
                        return;
                    } else {
                        presenter.retryCount = 0;
                        presenter.loadAllLiveStreams();
                        return;
                    }
                } else {
                    return;
                }
            default:
                ContentActivity presenter1 = this.presenter;
                if (!presenter1.destroyed) {
                    int i2 = presenter1.retryCount;
                    if (i2 < 2) {
                        presenter1.retryCount = i2 + 1;
                        presenter1.loadAllLiveStreams();
                        return;
                    } else {
                        // After the third failed loadAllLiveStreams attempt the step finishes
                        // without replacing the stored channels.
                        presenter1.retryCount = 0;
                        presenter1.onAllLiveStreamsLoaded();
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                if (response.body() != null) {
                    // The count is cleared as soon as a body arrives, even if the list then turns
                    // out empty.
                    this.presenter.retryCount = 0;
                    // An empty list saves nothing and falls through to loadAllLiveStreams, so
                    // stored channels are kept.
                    if (((List) response.body()).size() > 0) {
                        this.presenter.realm.executeTransaction(new ResponseSaveTransaction(response, 0));
                        List list = this.favoriteNames;
                        if (list.size() > 0) {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                // Mode 3 is the channel table in FavoriteMarkTransaction; each
                                // name runs in its own transaction after the replace.
                                this.presenter.realm.executeTransaction(new FavoriteMarkTransaction((String) it.next(), 3));
                            }
                        }
                        ContentActivity activity = this.presenter;
                        if (!activity.destroyed) {
                            activity.onAllLiveStreamsLoaded();
                            return;
                        }
                        return;
                    }
                    ContentActivity activity2 = this.presenter;
                    activity2.loadAllLiveStreams();
                    return;
                }
                // A null body in mode 0 leaves retryCount as it was and tries loadAllLiveStreams.
                ContentActivity activity3 = this.presenter;
                if (!activity3.destroyed) {
                    activity3.loadAllLiveStreams();
                    return;
                }
                return;
            default:
                if (response.body() != null) {
                    this.presenter.retryCount = 0;
                    // Here even an empty list is saved, which empties the channel table.
                    this.presenter.realm.executeTransaction(new ResponseSaveTransaction(response, 1));
                    List list2 = this.favoriteNames;
                    if (list2.size() > 0) {
                        Iterator it2 = list2.iterator();
                        while (it2.hasNext()) {
                            this.presenter.realm.executeTransaction(new FavoriteMarkTransaction((String) it2.next(), 4));
                        }
                    }
                }
                // Reached with a null body too, so the step finishes either way.
                ContentActivity activity4 = this.presenter;
                if (!activity4.destroyed) {
                    activity4.onAllLiveStreamsLoaded();
                    return;
                }
                return;
        }
    }
}
