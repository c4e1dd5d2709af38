package callbacks;

import app.category.TaggedWrapper;
import app.common.ResizeListener;

import com.ib.player.xc.activities.XCMovieInfoActivity;

/**
 * Follows a favourite change of XCMovieInfoActivity (kind 0 removed, 1 added): once stored, the
 * favourite movie names are saved in the session, so a reloaded playlist marks them again.
 */
public final class FavoriteCallback implements ResizeListener {
    public final XCMovieInfoActivity activity;
    public final int kind;

    public FavoriteCallback(XCMovieInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResize() {
        activity.session.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
    }
}
