/*
 * Redraws the movie row at position and saves the current favourite movie names from the Realm
 * wrapper into the session. Both modes do the same work, each casting holder.target to the movie
 * activity.
 */
package app.data;

import app.category.TaggedWrapper;
import app.common.ResizeListener;
import app.host.MultiTargetListener;

import com.ib.player.xc.activities.XCMovieActivity;

public final class MovieReloadCallback implements ResizeListener {
    public final MultiTargetListener holder;
    public final int position;
    public final int mode;

    public MovieReloadCallback(MultiTargetListener holder, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResize() {
        switch (mode) {
            case 0:
                XCMovieActivity a = (XCMovieActivity) holder.target;
                // The row is redrawn before the favourites are saved, so position must still be
                // valid for movieAdapter.
                a.movieAdapter.notifyItemChanged(position);
                a.session.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
                break;
            default:
                XCMovieActivity b = (XCMovieActivity) holder.target;
                b.movieAdapter.notifyItemChanged(position);
                b.session.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
        }
    }
}
