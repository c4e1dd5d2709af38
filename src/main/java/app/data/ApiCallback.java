package app.data;

import com.ib.player.xc.activities.XCMoviePlayerActivity;

import app.category.TaggedWrapper;
import app.common.ResizeListener;
import app.ui.ResetListener;

/**
 * Callbacks of XCMoviePlayerActivity. Kind 0 is the resolution list (OptionListFragment): the
 * chosen aspect ratio is applied as in the other players (0 fill, 2 to 5 a fixed ratio, the rest
 * fit). Kinds 1 and 2 follow the saving of the playback position (in progress / not) and store the
 * recent movie resumes in the session.
 */
public final class ApiCallback implements ResetListener, ResizeListener {
    public final XCMoviePlayerActivity activity;
    public final int kind;

    public ApiCallback(XCMoviePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int index) {
        XCMoviePlayerActivity a = activity;
        a.resolutionIndex = index;
        float ratio = 0.0f;
        int resizeMode = 0;
        if (index == 0) {
            resizeMode = 3;
        } else if (index == 2) {
            resizeMode = 2;
            ratio = 16.0f / 9.0f;
        } else if (index == 3) {
            resizeMode = 2;
            ratio = 16.0f / 10.0f;
        } else if (index == 4) {
            resizeMode = 2;
            ratio = 4.0f / 3.0f;
        } else if (index == 5) {
            resizeMode = 2;
            ratio = 3.0f / 2.0f;
        }
        a.aspectRatioLayout.setAspectRatio(ratio);
        a.playerView.setResizeMode(resizeMode);
    }

    @Override
    public void onResize() {
        activity.settings.setResumeMovies(TaggedWrapper.getRealmInstance().getRecentMovieResumes());
    }
}
