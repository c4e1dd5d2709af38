package app.list2;

import android.view.View;
import android.widget.TextView;

import w1.X_2;

/**
 * Holds two text views; whoever creates it assigns both after construction.
 */
public final class SeriesTextHolder extends X_2 {
    public TextView titleView;
    public TextView subtitleView;

    public SeriesTextHolder(View view) {
        super(view);
    }
}
