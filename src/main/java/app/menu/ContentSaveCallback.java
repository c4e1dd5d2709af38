package app.menu;

import androidx.media3.exoplayer.source.s_2;
import androidx.media3.exoplayer.source.x_2;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

import tasks.ResultListener;

/**
 * Each constructor gives the three Object fields different types. onResult needs the first
 * constructor's activity, results and name list. invoke needs the second constructor's types.
 * Calling the other method throws ClassCastException.
 */
public final class ContentSaveCallback implements ResultListener, m0.o_2 {
    public final int mode;
    public final Object presenter;
    public final Object realmResults;
    public final Object favoriteNames;

    public ContentSaveCallback(g.j_2 presenter, AbstractList realmResults, Object favoriteNames, int mode) {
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
            // Mode 0 pairs with FavoriteMarkTransaction mode 0; both use EPGChannel. The rewrite
            // is issued first so the name lookups see the new records. An equal count skips both
            // steps.
            presenter.realm.executeTransaction(new ClearTableTransaction(0, list));
            if (favoriteNames.size() > 0) {
                Iterator it = favoriteNames.iterator();
                while (it.hasNext()) {
                    presenter.realm.executeTransaction(new FavoriteMarkTransaction((String) it.next(), 0));
                }
            }
        }
        if (!presenter.destroyed) {
            presenter.onChannelsReady(list);
        }
    }

    @Override
    public void invoke(Object innerClasses) {
        s0.b_2 presenter = (s0.b_2) this.presenter;
        s0.c_2 resolver = (s0.c_2) innerClasses;
        x_2 realmResults = (x_2) this.realmResults;
        IOException favoriteNames = (IOException) this.favoriteNames;
        resolver.D(presenter, realmResults, favoriteNames);
    }

    /**
     * Fixes mode at 8. source and parseManifest are not stored.
     */
    public ContentSaveCallback(s0.b_2 innerClasses, s_2 source, x_2 realm, IOException favoriteNames, boolean parseManifest) {
        this.mode = 8;
        this.presenter = innerClasses;
        this.realmResults = realm;
        this.favoriteNames = favoriteNames;
    }
}
