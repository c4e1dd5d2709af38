/*
 * Serves two unrelated roles, chosen by constructor. Built with the activity, it receives a
 * freshly parsed channel list, compares its size with the stored channel results, and on a
 * mismatch replaces the channel table and re-marks favorites by name before handing the list to
 * the activity. Built with an EventTime, it acts as a ListenerSet event that forwards stored
 * load-error values to each AnalyticsListener's onLoadError. The fields are typed Object so that
 * each constructor can store its own kinds of values.
 */
package app.menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

import tasks.ResultListener;

public final class ContentSaveCallback implements ResultListener, ListenerSet.Event {
    public final int mode;
    /**
     * Holds the activity for the first constructor and an EventTime for the second; realmResults
     * and favoriteNames also hold different types per constructor, and each method's casts only
     * succeed on objects built by the matching constructor.
     */
    public final Object presenter;
    public final Object realmResults;
    public final Object favoriteNames;
    public LoadEventInfo source;
    public boolean wasCanceled;

    public ContentSaveCallback(AppCompatActivity presenter, AbstractList realmResults, Object favoriteNames, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.realmResults = realmResults;
        this.favoriteNames = favoriteNames;
    }

    @Override
    public void onResult(Object result) {
        ContentActivity presenter = (ContentActivity) this.presenter;
        RealmResults realmResults = (RealmResults) this.realmResults;
        List favoriteNames = (List) this.favoriteNames;
        List list = (List) result;
        // Replace the stored channels when the count changed, then restore favorites
        if (realmResults.size() != list.size()) {
            // Channels are replaced before favorites are marked, so the marks land on the new
            // rows; each name then runs in its own transaction with FavoriteMarkTransaction mode
            // 0, and names with no matching channel are skipped.
            presenter.realm.executeTransaction(new ClearTableTransaction(0, list));
            if (favoriteNames.size() > 0) {
                Iterator it = favoriteNames.iterator();
                while (it.hasNext()) {
                    presenter.realm.executeTransaction(new FavoriteMarkTransaction((String) it.next(), 0));
                }
            }
        }
        if (!presenter.destroyed) {
            // The activity receives the parsed list, not the stored rows, whether or not a replace
            // took place.
            presenter.onChannelsReady(list);
        }
    }

    @Override
    public void invoke(Object innerClasses) {
        // Passes the values stored by the second constructor to onLoadError on whichever
        // AnalyticsListener the ListenerSet hands in.
        AnalyticsListener.EventTime presenter = (AnalyticsListener.EventTime) this.presenter;
        AnalyticsListener resolver = (AnalyticsListener) innerClasses;
        MediaLoadData realmResults = (MediaLoadData) this.realmResults;
        IOException favoriteNames = (IOException) this.favoriteNames;
        resolver.onLoadError(presenter, source, realmResults, favoriteNames, wasCanceled);
    }

    /**
     * Fixes mode at 8.
     */
    public ContentSaveCallback(AnalyticsListener.EventTime innerClasses, LoadEventInfo source, MediaLoadData realm, IOException favoriteNames, boolean parseManifest) {
        this.mode = 8;
        // source and wasCanceled are set only by this constructor and are read only by invoke.
        this.source = source;
        this.wasCanceled = parseManifest;
        this.presenter = innerClasses;
        this.realmResults = realm;
        this.favoriteNames = favoriteNames;
    }
}
