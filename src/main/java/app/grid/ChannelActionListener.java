package app.grid;

import com.ib.player.parent.parentmodel.EPGChannel;

// Interface used by channel grid to report actions to host UI.
public interface ChannelActionListener {
    /**
     * Positions are the adapter positions captured when the row was bound.
     */
    void onChannelSelected(EPGChannel channel, int position);
    void addFavorite(EPGChannel channel, int position);
    void removeFavorite(EPGChannel channel, int position);
}
