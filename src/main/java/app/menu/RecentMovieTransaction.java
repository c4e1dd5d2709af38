/*
 * Realm transaction that copies saved playback state onto the stored movie with the same name: it
 * sets the recent flag, the pro value and the time from the last position. Every mode value runs
 * the same steps, and a name with no matching movie changes nothing. ContentSyncListener runs it
 * with mode 0 after replacing the movie table, once for each resume entry.
 */
package app.menu;

import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.ResumeModel;

import io.realm.RealmQuery;
import io.realm.Realm;

public final class RecentMovieTransaction implements Realm.Transaction {
    public final int mode;
    /**
     * Supplies the name to match and the values written; every branch calls its getters, so a null
     * entry throws.
     */
    public final ResumeModel resume;

    public RecentMovieTransaction(ResumeModel resume, int mode) {
        this.mode = mode;
        this.resume = resume;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                RealmQuery query = realm.where(MovieModel.class);
                ResumeModel resume = this.resume;
                // Exact match on the name field; findFirst returns at most one row, so when names
                // repeat only that row is updated.
                query.equalTo("name", resume.getName());
                MovieModel movie = (MovieModel) query.findFirst();
                if (movie != null) {
                    // Writing fields on a stored row works here only because execute runs inside a
                    // write transaction.
                    movie.setIs_recent(true);
                    movie.setPro(resume.getPro());
                    // The row's time field takes the resume entry's last_position.
                    movie.setTime(resume.getLast_position());
                    return;
                }
                return;
            // Modes 1 and above, and any other value, repeat the mode 0 steps exactly.
            case 1:
                RealmQuery query2 = realm.where(MovieModel.class);
                ResumeModel resume2 = this.resume;
                query2.equalTo("name", resume2.getName());
                MovieModel movie2 = (MovieModel) query2.findFirst();
                if (movie2 != null) {
                    movie2.setIs_recent(true);
                    movie2.setPro(resume2.getPro());
                    movie2.setTime(resume2.getLast_position());
                    return;
                }
                return;
            default:
                RealmQuery query3 = realm.where(MovieModel.class);
                ResumeModel resume3 = this.resume;
                query3.equalTo("name", resume3.getName());
                MovieModel movie3 = (MovieModel) query3.findFirst();
                if (movie3 != null) {
                    movie3.setIs_recent(true);
                    movie3.setPro(resume3.getPro());
                    movie3.setTime(resume3.getLast_position());
                    return;
                }
                return;
        }
    }
}
