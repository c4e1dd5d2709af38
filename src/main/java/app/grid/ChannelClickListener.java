/*
 * Handles taps on a channel row or on its favorite button, choosing the behavior by which
 * constructor built it. Row taps move the adapter's highlight and report the channel; favorite
 * taps ask the host to add or remove the channel.
 */
package app.grid;

import android.view.View;

import com.ib.player.parent.parentmodel.EPGChannel;

// Local click listener for channel rows (selection + favorite).
public final class ChannelClickListener implements View.OnClickListener {
    // 0 = select/play channel, 1 = toggle favorite
    public final int mode;
    public final ChannelAdapter adapter;
    public final int position;
    public final EPGChannel channel;

    // Constructor for row click/selection.
    public ChannelClickListener(ChannelAdapter adapter, int position, EPGChannel channel) {
        this.mode = 0;
        this.adapter = adapter;
        this.position = position;
        this.channel = channel;
    }

    // Constructor for favorite button click.
    public ChannelClickListener(ChannelAdapter adapter, EPGChannel channel, int position) {
        this.mode = 1;
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                ChannelAdapter adapter = this.adapter;
                // The highlight moves only if highlighting is on and a row is already selected;
                // for example, going from 2 to 5 rebinds rows 2 and 5 so both recolor.
                if (adapter.highlightSelected && adapter.selectedPosition != -1) {
                    int prevSelected = adapter.selectedPosition;
                    int newSelected = this.position;
                    adapter.selectedPosition = newSelected;
                    adapter.notifyItemChanged(prevSelected);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                // The channel is reported even when the highlight did not move; this throws if the
                // adapter's channelListener is still null.
                adapter.channelListener.onChannelSelected(this.channel, this.position);
                return;
            }
            default: {
                EPGChannel c = this.channel;
                ChannelAdapter adapter;
                // The current favorite flag decides which call is made; this listener leaves the
                // flag itself unchanged.
                if (c.isIs_favorite()) {
                    adapter = this.adapter;
                    adapter.channelListener.removeFavorite(c, this.position);
                } else {
                    adapter = this.adapter;
                    adapter.channelListener.addFavorite(c, this.position);
                }
                return;
            }
        }
    }
}
