/*
 * Completion callback for the favorite requests that ChannelEpgHandler makes. When onResize runs,
 * it reselects the stored row in the fragment's channel adapter and saves the current favorite
 * names from Realm into the account session.
 */
package app.guide;

import app.category.TaggedWrapper;
import app.common.ResizeListener;

public final class ChannelPlayCallback implements ResizeListener {
    public final int mode;
    public final ChannelEpgHandler owner;
    public final int position;

    public ChannelPlayCallback(ChannelEpgHandler channelEpgHandler, int i, int i2) {
        this.mode = i2;
        this.owner = channelEpgHandler;
        this.position = i;
    }

    @Override
    public final void onResize() {
        // Mode 0 comes from adding and mode 1 from removing; both branches do the same work.
        switch (this.mode) {
            case 0:
                ChannelListFragment channelListFragment = this.owner.fragment;
                channelListFragment.channelAdapter.selectPosition(this.position);
                channelListFragment.apiClient.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            default:
                ChannelListFragment channelListFragment2 = this.owner.fragment;
                channelListFragment2.channelAdapter.selectPosition(this.position);
                channelListFragment2.apiClient.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
        }
    }
}
