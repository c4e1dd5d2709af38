/*
 * Runs on onResize for a MobileLiveActivity held as the owner's target. It redraws the channel row
 * at the stored position, then saves the current favourite channel names through the activity's
 * prefsHelper. Both mode values run the same steps.
 */
package app.player.handlers;

import com.ib.player.xc.mobile.activities.MobileLiveActivity;

import app.host.MultiTargetListener;
import app.category.TaggedWrapper;
import app.common.ResizeListener;

public final class LiveChannelCallback implements ResizeListener {
    public final int mode;
    public final MultiTargetListener owner;
    /**
     * Adapter position of the row to redraw. It is fixed at construction, so it must still point
     * at the same row when the callback fires.
     */
    public final int position;

    public LiveChannelCallback(MultiTargetListener multiTargetListener, int i, int mode) {
        this.mode = mode;
        this.owner = multiTargetListener;
        this.position = i;
    }

    @Override
    public final void onResize() {
        int i = this.mode;
        MultiTargetListener multiTargetListener = this.owner;
        int pos = this.position;
        switch (i) {
            case 0:
                MobileLiveActivity mobileLiveActivity = (MobileLiveActivity) multiTargetListener.target;
                mobileLiveActivity.channelAdapter.notifyItemChanged(pos);
                // The whole favourite-name list from TaggedWrapper.getRealmInstance() is saved,
                // not only the changed channel.
                mobileLiveActivity.prefsHelper.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            default:
                MobileLiveActivity mobileLiveActivity2 = (MobileLiveActivity) multiTargetListener.target;
                mobileLiveActivity2.channelAdapter.notifyItemChanged(pos);
                mobileLiveActivity2.prefsHelper.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
        }
    }
}
