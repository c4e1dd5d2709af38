package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import w1.X_2;

/**
 * Fields are assigned by EpgListAdapter.g. Bind swaps the roles the names suggest: titleView shows
 * the time range, timeView the programme title or the date.
 */
public final class EpgHolder extends X_2 {
    public ImageView archiveIcon;
    public TextView timeView;
    public TextView titleView;

    public EpgHolder(View view) {
        super(view);
    }
}
