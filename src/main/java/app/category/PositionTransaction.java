package app.category;

import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Marks the series with the given name as recently watched (or not) and stores the season and
 * episode positions to resume from.
 */
public final class PositionTransaction implements Realm.Transaction {
    public final int seasonPos;
    public final int episodePos;
    public final String name;
    public final boolean recent;

    public PositionTransaction(int seasonPos, int episodePos, String name, boolean recent) {
        this.seasonPos = seasonPos;
        this.episodePos = episodePos;
        this.name = name;
        this.recent = recent;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery<SeriesModel> query = realm.where(SeriesModel.class);
        query.equalTo("name", this.name);
        for (SeriesModel series : query.findAll()) {
            series.setIs_recent(this.recent);
            series.setSeason_pos(this.seasonPos);
            series.setEpisode_pos(this.episodePos);
        }
    }
}
