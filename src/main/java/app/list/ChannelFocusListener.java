package app.list;

import android.view.View;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.EPGChannel;

import app.listener.CategoryListener;
import app.ui.list.ChannelViewHolder;
import app.ui.list.ListAdapter;

/**
 * Focus look of a favourite channel on the Stalker home screen (ListAdapter type 0): a focused row
 * takes the selected look and is reported to the adapter's helper as focused (not clicked); a row
 * losing focus goes back to the normal look unless it is the selected one.
 */
public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final ListAdapter adapter;
    public final EPGChannel channel;
    public final int position;
    public final ChannelViewHolder holder;

    public ChannelFocusListener(ListAdapter adapter, EPGChannel channel, int position, ChannelViewHolder holder) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            holder.itemView.setBackgroundResource(R.drawable.list_item_selected);
            holder.titleView.setTextColor(view.getResources().getColor(R.color.white));
            ((CategoryListener) adapter.helper).onItemSelected(channel, position, false);
        } else if (adapter.selectedPosition != position) {
            holder.itemView.setBackgroundResource(R.drawable.list_item_normal);
            holder.titleView.setTextColor(view.getResources().getColor(R.color.text_gray));
        }
    }
}
