package app.player.handlers;

import app.category.TaggedWrapper;
import app.ui.ResetListener;
import app.common.ResizeListener;
import app.util.AppHelper;

import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

/**
 * Callback used by MobileMoviePlayerActivity.
 *
 * onItemSelected(int) stores the selected aspect-ratio index and applies the
 * matching aspect ratio and resize mode to the player views.
 *
 * onComplete():
 * - kind == 1: updates the favorite icon with false and passes
 * the favorite movie names to movieAdapter.
 * - kind == 2: updates the favorite icon with true and passes
 * the favorite movie names to movieAdapter.
 * - any other kind: passes the recent movie resumes to movieAdapter.
 */
public final class MoviePlayerCallback implements ResetListener, ResizeListener {

    public final int kind;
    public final MobileMoviePlayerActivity activity;

    /**
     * kind only affects onComplete. onItemSelected behaves the same for every kind.
     */
    public MoviePlayerCallback(MobileMoviePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int selectedIndex) {
        MobileMoviePlayerActivity a = activity;
        a.selectedAspect = selectedIndex;
        String selectedValue = (String) AppHelper.getAspectRatioNames().get(selectedIndex);
        // index 0: fill, 2..5: fixed aspect ratios, anything else: fit
        int resizeMode = 3;
        float aspect = 0.0f;
        if (selectedIndex != 0) {
            if (selectedIndex != 2) {
                // 1.6 is 16:10.
                if (selectedIndex == 3) {
                    resizeMode = 2;
                    aspect = 1.6f;
                } else if (selectedIndex == 4) {
                    resizeMode = 2;
                    aspect = 1.3333334f;
                } else if (selectedIndex != 5) {
                    resizeMode = 0;
                } else {
                    // 1.5 is 3:2.
                    resizeMode = 2;
                    aspect = 1.5f;
                }
            } else {
                // 1.7777778 is 16:9.
                resizeMode = 2;
                aspect = 1.7777778f;
            }
        }
        a.aspectRatioLayout.setAspectRatio(aspect);
        a.playerView.setResizeMode(resizeMode);
    }

    @Override
    public void onResize() {
        switch (kind) {
            // Kinds 1 and 2 differ only in the flag passed to updateFavoriteIcon. Both then reload
            // the favorite names from the realm instance.
            case 1: {
                activity.updateFavoriteIcon(false);
                activity.session.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
                return;
            }
            case 2: {
                activity.updateFavoriteIcon(true);
                activity.session.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
                return;
            }
            // Kind 3 does exactly what the default branch does.
            case 3: {
                activity.session.setResumeMovies(TaggedWrapper.getRealmInstance().getRecentMovieResumes());
                return;
            }
            default: {
                activity.session.setResumeMovies(TaggedWrapper.getRealmInstance().getRecentMovieResumes());
                return;
            }
        }
    }
}
