/*
 * Handles touches on the back button of either an EpisodeActivity or a MobileAccountActivity,
 * chosen by mode. A press tints the button and consumes the touch. A release restores the normal
 * tint and finishes the activity.
 */
package app.player.handlers;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.ib.player.xc.mobile.activities.EpisodeActivity;
import com.ib.player.xc.mobile.activities.MobileAccountActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    /**
     * Selects the activity type: 0 means EpisodeActivity and any other value
     * MobileAccountActivity, so a mismatched activity makes the cast in onTouch throw
     * ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public ActivityTouchListener(AppCompatActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    /**
     * Returns true only for ACTION_DOWN (0), so the view keeps receiving the rest of the gesture;
     * ACTION_UP (1), cancel and moves return false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        int i = this.mode;
        AppCompatActivity activity = this.activity;
        switch (i) {
            case 0: {
                EpisodeActivity episodeActivity = (EpisodeActivity) activity;
                int i2 = EpisodeActivity.DEFAULT_INDEX;
                // Tint the back button while pressed, close the screen on release
                // ACTION_CANCEL (3) restores the normal tint, as for MobileAccountActivity below.
                if (event.getAction() == 3) {
                    episodeActivity.backButton.setColorFilter(episodeActivity.getResources().getColor(2131100402));
                }
                if (event.getAction() == 0) {
                    episodeActivity.backButton.setColorFilter(episodeActivity.getResources().getColor(2131099784));
                    consumed = true;
                } else if (event.getAction() == 1) {
                    episodeActivity.backButton.setColorFilter(episodeActivity.getResources().getColor(2131100402));
                    // The tint is reset before finish(), so the button does not keep its pressed
                    // tint; the returned value stays false.
                    episodeActivity.finish();
                    return consumed;
                }
                return consumed;
            }
            default: {
                MobileAccountActivity accountActivity = (MobileAccountActivity) activity;
                int i3 = MobileAccountActivity.DEFAULT_INDEX;
                if (event.getAction() == 3) {
                    accountActivity.backButton.setColorFilter(accountActivity.getResources().getColor(2131100402));
                }
                // Same sequence as the episode branch, applied to the account screen's back
                // button.
                if (event.getAction() == 0) {
                    accountActivity.backButton.setColorFilter(accountActivity.getResources().getColor(2131099784));
                    consumed = true;
                } else if (event.getAction() == 1) {
                    accountActivity.backButton.setColorFilter(accountActivity.getResources().getColor(2131100402));
                    accountActivity.finish();
                    return consumed;
                }
                return consumed;
            }
        }
    }
}
