/*
 * Receives a freshly parsed movie list and, when its size differs from the stored movie results,
 * replaces the movie table with ClearTableTransaction mode 1. It then re-marks favorites by name
 * with FavoriteMarkTransaction mode 1 and restores each saved resume entry with
 * RecentMovieTransaction mode 0. Whether or not a replace happened, the parsed list goes to
 * onMoviesReady if the activity is still alive.
 */
package app.menu;

import com.ib.player.xc.model.ResumeModel;

import io.realm.RealmResults;

import java.util.Iterator;
import java.util.List;

import tasks.ResultListener;

public final class ContentSyncListener implements ResultListener {
    public final ContentActivity presenter;
    public final RealmResults realmList;
    public final List favoriteNames;
    public final List resumeModels;

    public ContentSyncListener(ContentActivity presenter, RealmResults realmList, List favoriteNames, List resumeModels) {
        this.presenter = presenter;
        this.realmList = realmList;
        this.favoriteNames = favoriteNames;
        this.resumeModels = resumeModels;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        // Replace the stored movies when the count changed, then restore favorites and resume state
        if (this.realmList.size() != list.size()) {
            // Example: 300 stored movies and 302 parsed ones cause a replace; equal counts keep
            // the stored rows and skip both restore loops.
            this.presenter.realm.executeTransaction(new ClearTableTransaction(1, list));
            List list2 = this.favoriteNames;
            if (list2.size() > 0) {
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    // Runs only after the replace, so each favorite mark lands on the newly
                    // inserted rows; each name gets its own transaction.
                    this.presenter.realm.executeTransaction(new FavoriteMarkTransaction((String) it.next(), 1));
                }
            }
            List list3 = this.resumeModels;
            if (list3.size() > 0) {
                Iterator it2 = list3.iterator();
                while (it2.hasNext()) {
                    // Each resume entry sets the recent flag, progress and position on the movie
                    // with the same name; an entry with no matching movie changes nothing.
                    this.presenter.realm.executeTransaction(new RecentMovieTransaction((ResumeModel) it2.next(), 0));
                }
            }
        }
        ContentActivity activity = this.presenter;
        if (!activity.destroyed) {
            // The parsed list, not the stored rows, is handed on.
            activity.onMoviesReady(list);
        }
    }
}
