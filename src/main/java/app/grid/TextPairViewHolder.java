/*
 * Holds a title and a subtitle label; the constructor looks neither up, so both stay null until
 * assigned.
 */
package app.grid;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for two-line text rows/cards.
public final class TextPairViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    public TextPairViewHolder(View rootView) {
        super(rootView);
    }
}
