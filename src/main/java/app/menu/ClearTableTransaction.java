/*
 * Realm transaction that empties one stored table and inserts a given list in its place, inside a
 * single executeTransaction so the delete and the insert commit together. Mode 0 replaces
 * channels, mode 1 movies, and any other mode clears both episodes and series before inserting.
 * The class also serves as a ListenerSet event whose invoke does nothing; its second constructor
 * fixes mode at 3, which execute handles like the last branch.
 */
package app.menu;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import io.realm.Realm;

import java.util.List;

public final class ClearTableTransaction implements Realm.Transaction, ListenerSet.Event {
    public final int mode;
    public final List items;

    public ClearTableTransaction(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                // Deleting first leaves the table holding exactly the inserted items; an empty
                // list leaves it empty.
                realm.insert(this.items);
                return;
            case 1:
                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                realm.insert(this.items);
                return;
            default:
                realm.where(EpisodeModel.class).findAll().deleteAllFromRealm();
                // Episodes are removed as well, so any episode rows present afterwards come only
                // from items.
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.insert(this.items);
                return;
        }
    }

    @Override
    public void invoke(Object innerClasses) {
    }

    public ClearTableTransaction(AnalyticsListener.EventTime innerClasses, List items) {
        this.mode = 3;
        this.items = items;
    }
}
