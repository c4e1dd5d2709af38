/*
 * Row holder for the channel list. The adapter fills iconView and titleView by view lookup after
 * construction, so both start null.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
