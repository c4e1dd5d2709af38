/*
 * Row holder for series posters with poster, title, subtitle and favorite views; the constructor
 * sets none of them, so each stays null until assigned.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {

    public ImageView posterView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView favoriteView;

    public SeriesViewHolder(View v) {
        super(v);
    }
}
