/*
 * A Realm write that finds every record of one model whose name field equals name and sets one
 * boolean on each, with code choosing the model and the flag. Realm calls execute inside a single
 * transaction, so the query and every setter share that write.
 */
package app.category;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Sets one flag on every record with the given name. code 0 is SeriesModel.is_favorite, 1
 * EPGChannel.is_favorite, 2 MovieModel.is_favorite, and 3 EPGChannel.is_selected (recently
 * watched), which also stamps selected_time so the "resume_id" list shows the newest first.
 */
public final class FlagTransaction implements Realm.Transaction {
    public final String name;
    public final boolean value;
    public final int code;

    public FlagTransaction(String name, boolean value, int code) {
        this.name = name;
        this.value = value;
        this.code = code;
    }

    @Override
    public void execute(Realm realm) {
        // Only 0, 1 and 2 have their own case. The value 3 and every other value, such as -1 or 9,
        // take the default branch and set is_selected.
        switch (this.code) {
            case 0: {
                RealmQuery<SeriesModel> query = realm.where(SeriesModel.class);
                query.equalTo("name", this.name);
                // A name with no match writes nothing, and several records that share the name are
                // all updated.
                for (SeriesModel series : query.findAll()) {
                    series.setIs_favorite(this.value);
                }
                return;
            }
            case 1: {
                RealmQuery<EPGChannel> query = realm.where(EPGChannel.class);
                query.equalTo("name", this.name);
                for (EPGChannel channel : query.findAll()) {
                    channel.setIs_favorite(this.value);
                }
                return;
            }
            case 2: {
                RealmQuery<MovieModel> query = realm.where(MovieModel.class);
                query.equalTo("name", this.name);
                for (MovieModel movie : query.findAll()) {
                    movie.setIs_favorite(this.value);
                }
                return;
            }
            default: {
                RealmQuery<EPGChannel> query = realm.where(EPGChannel.class);
                query.equalTo("name", this.name);
                for (EPGChannel channel : query.findAll()) {
                    channel.setIs_selected(this.value);
                    // The clock is stamped whether value is true or false, and each matching
                    // channel gets its own reading.
                    channel.setSelected_time(System.currentTimeMillis());
                }
                return;
            }
        }
    }
}
