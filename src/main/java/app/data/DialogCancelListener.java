/*
 * Dismisses a dialog when any of its buttons is clicked. The dialogType given at construction
 * picks a branch of the switch in onClick, and every branch, including the default for values
 * outside 0 to 9, ends by calling cancel on the dialog, so the clicked button index never changes
 * the outcome.
 */
package app.data;

import android.content.DialogInterface;

import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.mobile.activities.EpisodeActivity;
import com.ib.player.xc.mobile.activities.MobileSeriesInfoActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; values 0 to 9 have their own branches and any other value takes the
     * default branch, with the same cancel result.
     */
    public final int dialogType;

    public DialogCancelListener(int dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so positive, negative and neutral buttons behave
        // alike; cancel is used rather than dismiss, so any cancel listener set on the dialog also
        // runs before it closes.
        switch (dialogType) {
            case 0:
                int requestCode = XCHomeActivity.INITIAL_POSITION;
                dialog.cancel();
                break;
            case 1:
                int option = XCMovieActivity.DEFAULT_INDEX;
                dialog.cancel();
                break;
            case 2:
                int setting = XCMovieInfoActivity.DEFAULT_INDEX;
                dialog.cancel();
                break;
            case 3:
                int index = XCMovieInfoActivity.DEFAULT_INDEX;
                dialog.cancel();
                break;
            case 4:
                int selected = XCSeriesInfoActivity.defaultPosition;
                dialog.cancel();
                break;
            case 5:
                int newSelected = XCSeriesInfoActivity.defaultPosition;
                dialog.cancel();
                break;
            case 6:
                int idx = EpisodeActivity.DEFAULT_INDEX;
                dialog.cancel();
                break;
            case 7:
                int cancel = MobileSeriesInfoActivity.INITIAL_POSITION;
                dialog.cancel();
                break;
            case 8:
                int second = MobileSeriesInfoActivity.INITIAL_POSITION;
                dialog.cancel();
                break;
            case 9:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
