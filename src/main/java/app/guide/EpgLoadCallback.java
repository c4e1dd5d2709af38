/*
 * Completion callback for favorite requests on a CategoryChannelFragment. When onResize runs, it
 * reselects the stored row in that fragment's channel adapter and saves the current favorite names
 * to the account session.
 */
package app.guide;

import app.category.TaggedWrapper;
import app.host.MultiTargetListener;
import app.common.ResizeListener;

public final class EpgLoadCallback implements ResizeListener {
    public final int mode;
    public final MultiTargetListener owner;
    public final int position;

    public EpgLoadCallback(MultiTargetListener multiTargetListener, int i, int i2) {
        this.mode = i2;
        this.owner = multiTargetListener;
        this.position = i;
    }

    @Override
    public final void onResize() {
        switch (this.mode) {
            case 0:
                // The owner's target is cast to CategoryChannelFragment, so this callback only
                // works for listeners aimed at one. Both modes then do the same work.
                CategoryChannelFragment categoryChannelFragment = (CategoryChannelFragment) this.owner.target;
                categoryChannelFragment.channelAdapter.selectPosition(this.position);
                categoryChannelFragment.apiClient.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            default:
                CategoryChannelFragment categoryChannelFragment2 = (CategoryChannelFragment) this.owner.target;
                categoryChannelFragment2.channelAdapter.selectPosition(this.position);
                categoryChannelFragment2.apiClient.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
        }
    }
}
