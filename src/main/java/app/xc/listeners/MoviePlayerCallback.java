/*
 * Serves the movie player in two ways. An aspect-ratio choice is stored and applied to the player
 * view, and a refresh notice reloads a movie list from the database into the session, with kind
 * choosing which list.
 */
package app.xc.listeners;

import app.category.TaggedWrapper;
import app.util.AppHelper;
import app.ui.ResetListener;
import app.common.ResizeListener;

import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;

/**
 * Listener for XCMobileMoviePlayer.
 * Handles: ResizeListener + ResetListener (favorites for kinds 0 and 1, recents otherwise)
 */
public final class MoviePlayerCallback implements ResizeListener, ResetListener {
    public final XCMobileMoviePlayer player;
    public final int kind;

    public MoviePlayerCallback(XCMobileMoviePlayer p, int k) { this.kind = k; this.player = p; }

    @Override
    public void onItemSelected(int ratioIndex) {
        XCMobileMoviePlayer p = player;
        p.aspectMode = ratioIndex;
        var labels = AppHelper.getAspectRatioNames();
        // The ratio index is looked up in the aspect-ratio names first, so it must lie within that
        // list, even though only 0 and 2 to 5 change the defaults below.
        String label = (String) labels.get(ratioIndex);
        // Resize modes: 0 fit, 2 fixed height, 3 fill
        int resizeMode = 0;
        float aspectRatio = 0f;

        // Same mapping as the live screen: 0 fills, 2 to 5 fix 16:9, 16:10, 4:3 or 3:2 at mode 2,
        // and any other value leaves mode 0 with aspect 0.
        switch (ratioIndex) {
            case 0: resizeMode = 3; aspectRatio = 0f; break;
            case 2: resizeMode = 2; aspectRatio = 16f / 9f; break;
            case 3: resizeMode = 2; aspectRatio = 16f / 10f; break;
            case 4: resizeMode = 2; aspectRatio = 4f / 3f; break;
            case 5: resizeMode = 2; aspectRatio = 3f / 2f; break;
        }
        p.aspectRatioLayout.setAspectRatio(aspectRatio);
        p.playerView.setResizeMode(resizeMode);
    }

    @Override
    public final void onResize() {
        XCMobileMoviePlayer p = player;
        switch (kind) {
            case 0: p.session.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames()); break;

            case 1: p.session.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames()); break;

            case 2: p.session.setResumeMovies(TaggedWrapper.getRealmInstance().getRecentMovieResumes()); break;

            default: p.session.setResumeMovies(TaggedWrapper.getRealmInstance().getRecentMovieResumes()); break;
        }
    }
}
