package app.listener;

/**
 * The channel-row callback: the channel, its position, whether it was clicked (true) or only
 * focused, and whether it was a long press (which toggles the favourite).
 */
public interface EpgSelectListener {
    void onChannelSelected(Object channel, Integer position, Boolean isClick, Boolean isLong);
}
