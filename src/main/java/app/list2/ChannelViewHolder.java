/*
 * Row holder for a channel list with name, logo and lock views; the constructor assigns none of
 * them, so each stays null until set.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView logoView;
    public ImageView lockView;

    public ChannelViewHolder(View v) {
        super(v);
    }
}
