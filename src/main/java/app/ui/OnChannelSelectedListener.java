/*
 * Receives the channel clicked in the channel search dialog.
 */
package app.ui;

import com.ib.player.parent.parentmodel.EPGChannel;

public interface OnChannelSelectedListener {
    void onChannelSelected(EPGChannel channel);
}
