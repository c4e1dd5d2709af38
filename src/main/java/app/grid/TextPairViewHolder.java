package app.grid;

import android.view.View;
import android.widget.TextView;

import w1.X_2;

// ViewHolder for two-line text rows/cards.
public final class TextPairViewHolder extends X_2 {
    /**
     * Neither view is looked up here, so both stay null until assigned.
     */
    public TextView titleView;
    public TextView subtitleView;

    public TextPairViewHolder(View rootView) {
        super(rootView);
    }
}
