/*
 * Handles clicks for several screens, with the type given at construction deciding which activity
 * the stored target is cast to. Type 0 is the catch-up list, 1 the catch-up player, 2 the movie
 * player, 3 search, and any other value the series player. The two list screens close with
 * RESULT_OK and an "is_changed" extra. The player types toggle the controls overlay between GONE
 * and VISIBLE, clearing the pending hide callback whenever it is shown.
 */
package app.data;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.view.View;

import com.ib.player.xc.activities.XCCatchUpActivity;
import com.ib.player.xc.activities.XCCatchUpPlayerActivity;
import com.ib.player.xc.activities.XCMoviePlayerActivity;
import com.ib.player.xc.activities.XCSearchActivity;
import com.ib.player.xc.activities.XCSeriesPlayActivity;

import app.common.DateFormats;

public final class ControlClickListener implements View.OnClickListener {
    // Selects which activity this listener acts on
    public final int type;
    public final AppCompatActivity target;

    /**
     * The type must match the activity's class, or the cast in onClick throws ClassCastException.
     */
    public ControlClickListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        AppCompatActivity activity = this.target;
        switch (type) {
            case 0:
                XCCatchUpActivity xCCatchUpActivity = (XCCatchUpActivity) activity;
                int initialIndex = XCCatchUpActivity.initialIndex;
                Intent intent = new Intent();
                intent.putExtra("is_changed", "");
                // -1 is Activity.RESULT_OK. The result intent carries only the "is_changed" key,
                // set to an empty string.
                xCCatchUpActivity.setResult(-1, intent);
                xCCatchUpActivity.finish();
                return;
            case 1:
                XCCatchUpPlayerActivity xCCatchUpPlayerActivity = (XCCatchUpPlayerActivity) activity;
                // 8 is View.GONE and 0 is View.VISIBLE. Only a GONE overlay is shown; any other
                // state, including INVISIBLE, is hidden.
                if (xCCatchUpPlayerActivity.controlsLayout.getVisibility() == 8) {
                    xCCatchUpPlayerActivity.controlsLayout.setVisibility(0);
                    // The queued hideRunnable is removed first, so a hide task scheduled earlier
                    // cannot act on the newly shown overlay.
                    xCCatchUpPlayerActivity.handler.removeCallbacks(xCCatchUpPlayerActivity.hideRunnable);
                    xCCatchUpPlayerActivity.showControls();
                    return;
                } else {
                    xCCatchUpPlayerActivity.controlsLayout.setVisibility(8);
                    return;
                }
            case 2:
                XCMoviePlayerActivity xCMoviePlayerActivity = (XCMoviePlayerActivity) activity;
                int movieRequestCode = XCMoviePlayerActivity.REQUEST_CODE;
                // On a TV device the click returns at once and the overlay stays as it is.
                if (DateFormats.isTvDevice(xCMoviePlayerActivity)) {
                    return;
                }
                if (xCMoviePlayerActivity.controlsLayout.getVisibility() == 8) {
                    xCMoviePlayerActivity.controlsLayout.setVisibility(0);
                    // As in the catch-up player, the earlier hide task is cleared before
                    // scheduleHideControls runs.
                    xCMoviePlayerActivity.handler.removeCallbacks(xCMoviePlayerActivity.hideControlsTask);
                    xCMoviePlayerActivity.scheduleHideControls();
                    return;
                } else {
                    xCMoviePlayerActivity.controlsLayout.setVisibility(8);
                    return;
                }
            case 3:
                XCSearchActivity xCSearchActivity = (XCSearchActivity) activity;
                int searchRequestCode = XCSearchActivity.REQUEST_CODE;
                xCSearchActivity.getClass();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("is_changed", "");
                xCSearchActivity.setResult(-1, resultIntent);
                xCSearchActivity.finish();
                return;
            default:
                XCSeriesPlayActivity xCSeriesPlayActivity = (XCSeriesPlayActivity) activity;
                int seriesRequestCode = XCSeriesPlayActivity.REQUEST_CODE;
                // The series player follows the movie player's rules, using hideRunnable and
                // showControls in place of hideControlsTask and scheduleHideControls.
                if (DateFormats.isTvDevice(xCSeriesPlayActivity)) {
                    return;
                }
                if (xCSeriesPlayActivity.controlsLayout.getVisibility() == 8) {
                    xCSeriesPlayActivity.controlsLayout.setVisibility(0);
                    xCSeriesPlayActivity.handler.removeCallbacks(xCSeriesPlayActivity.hideRunnable);
                    xCSeriesPlayActivity.showControls();
                    return;
                } else {
                    xCSeriesPlayActivity.controlsLayout.setVisibility(8);
                    return;
                }
        }
    }
}
