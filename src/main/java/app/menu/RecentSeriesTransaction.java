/*
 * Realm transaction that copies saved series progress onto the stored series with the same name:
 * it sets the recent flag and the season and episode positions. Every mode value runs the same
 * steps, and a name with no matching series leaves the table unchanged. It must be run through
 * executeTransaction, because the setters write to stored rows.
 */
package app.menu;

import com.ib.player.xc.model.ResumeSeriesModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.RealmQuery;
import io.realm.Realm;

public final class RecentSeriesTransaction implements Realm.Transaction {
    public final int mode;
    /**
     * Supplies the name to match and the season and episode positions; every branch calls its
     * getters, so a null entry throws.
     */
    public final ResumeSeriesModel resume;

    public RecentSeriesTransaction(ResumeSeriesModel resume, int mode) {
        this.mode = mode;
        this.resume = resume;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                RealmQuery query = realm.where(SeriesModel.class);
                ResumeSeriesModel resume = this.resume;
                // Exact match on the name field; findFirst returns at most one row, so only one
                // series per name is updated.
                query.equalTo("name", resume.getName());
                SeriesModel series = (SeriesModel) query.findFirst();
                if (series != null) {
                    series.setIs_recent(true);
                    // Season and episode positions are copied as stored, with no range check
                    // against the series' actual seasons.
                    series.setSeason_pos(resume.getSeason_pos());
                    series.setEpisode_pos(resume.getEpisode_pos());
                    return;
                }
                return;
            // Mode 1 and every other value repeat the mode 0 steps exactly.
            case 1:
                RealmQuery query2 = realm.where(SeriesModel.class);
                ResumeSeriesModel resume2 = this.resume;
                query2.equalTo("name", resume2.getName());
                SeriesModel series2 = (SeriesModel) query2.findFirst();
                if (series2 != null) {
                    series2.setIs_recent(true);
                    series2.setSeason_pos(resume2.getSeason_pos());
                    series2.setEpisode_pos(resume2.getEpisode_pos());
                    return;
                }
                return;
            default:
                RealmQuery query3 = realm.where(SeriesModel.class);
                ResumeSeriesModel resume3 = this.resume;
                query3.equalTo("name", resume3.getName());
                SeriesModel series3 = (SeriesModel) query3.findFirst();
                if (series3 != null) {
                    series3.setIs_recent(true);
                    series3.setSeason_pos(resume3.getSeason_pos());
                    series3.setEpisode_pos(resume3.getEpisode_pos());
                    return;
                }
                return;
        }
    }
}
