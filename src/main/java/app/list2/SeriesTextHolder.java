/*
 * Holds a title and a subtitle text view, both left null until assigned after inflating.
 */
package app.list2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesTextHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    public SeriesTextHolder(View view) {
        super(view);
    }
}
