package app.category;

import com.ib.player.xc.model.MovieModel;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Marks the movie with the given name as recently watched (or not) and stores where playback
 * stopped: the position in ms, the percentage watched and the tmdb id. recent_mil is stamped so
 * the "resume_id" list shows the newest first.
 */
public final class ProgressTransaction implements Realm.Transaction {
    public final long positionMs;
    public final String name;
    public final String tmdbId;
    public final int percent;
    public final boolean recent;

    public ProgressTransaction(long positionMs, String name, String tmdbId, int percent, boolean recent) {
        this.positionMs = positionMs;
        this.name = name;
        this.tmdbId = tmdbId;
        this.percent = percent;
        this.recent = recent;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery<MovieModel> query = realm.where(MovieModel.class);
        query.equalTo("name", this.name);
        for (MovieModel movie : query.findAll()) {
            movie.setIs_recent(this.recent);
            movie.setTime(this.positionMs);
            movie.setPro(this.percent);
            movie.setTmdb_id(this.tmdbId);
            movie.setRecent_mil(System.currentTimeMillis());
        }
    }
}
