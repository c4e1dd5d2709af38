/*
 * Realm transaction that sets the favorite flag on the first stored row whose name field equals a
 * given name. The mode picks the table: 0, 3 and 4 mark channels, 1, 5 and 6 mark movies, and 2, 7
 * and any other value mark series. When no row matches, nothing is written. The callers shown use
 * mode 0 after a channel replace, mode 1 after a movie replace, and modes 3 and 4 after stream
 * replies. It must run through executeTransaction, because Realm allows writes to stored objects
 * only inside a write transaction.
 */
package app.menu;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;

import app.view.ViewInflater;

public final class FavoriteMarkTransaction implements Realm.Transaction {
    /**
     * Selects the model table only; the update itself is the same for every mode.
     */
    public final int mode;
    /**
     * Compared exactly against the name field; when several rows share a name, only the one
     * returned by findFirst is marked.
     */
    public final String name;

    public FavoriteMarkTransaction(String name, int mode) {
        this.mode = mode;
        this.name = name;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                // ViewInflater.findFirst is given the realm, model class, field name and value; a
                // null result means no row matched.
                EPGChannel channel = (EPGChannel) ViewInflater.findFirst(realm, EPGChannel.class, "name", this.name);
                if (channel != null) {
                    channel.setIs_favorite(true);
                    return;
                }
                return;
            case 1:
                MovieModel model = (MovieModel) ViewInflater.findFirst(realm, MovieModel.class, "name", this.name);
                if (model != null) {
                    model.setIs_favorite(true);
                    return;
                }
                return;
            case 2:
                SeriesModel series = (SeriesModel) ViewInflater.findFirst(realm, SeriesModel.class, "name", this.name);
                if (series != null) {
                    series.setIs_favorite(true);
                    return;
                }
                return;
            // Modes 3 and 4 repeat the channel update of mode 0.
            case 3:
                EPGChannel channel2 = (EPGChannel) ViewInflater.findFirst(realm, EPGChannel.class, "name", this.name);
                if (channel2 != null) {
                    channel2.setIs_favorite(true);
                    return;
                }
                return;
            case 4:
                EPGChannel channel3 = (EPGChannel) ViewInflater.findFirst(realm, EPGChannel.class, "name", this.name);
                if (channel3 != null) {
                    channel3.setIs_favorite(true);
                    return;
                }
                return;
            // Modes 5 and 6 repeat the movie update of mode 1.
            case 5:
                MovieModel model2 = (MovieModel) ViewInflater.findFirst(realm, MovieModel.class, "name", this.name);
                if (model2 != null) {
                    model2.setIs_favorite(true);
                    return;
                }
                return;
            case 6:
                MovieModel model3 = (MovieModel) ViewInflater.findFirst(realm, MovieModel.class, "name", this.name);
                if (model3 != null) {
                    model3.setIs_favorite(true);
                    return;
                }
                return;
            // Mode 7 and every value not listed repeat the series update of mode 2.
            case 7:
                SeriesModel series2 = (SeriesModel) ViewInflater.findFirst(realm, SeriesModel.class, "name", this.name);
                if (series2 != null) {
                    series2.setIs_favorite(true);
                    return;
                }
                return;
            default:
                SeriesModel series3 = (SeriesModel) ViewInflater.findFirst(realm, SeriesModel.class, "name", this.name);
                if (series3 != null) {
                    series3.setIs_favorite(true);
                    return;
                }
                return;
        }
    }
}
