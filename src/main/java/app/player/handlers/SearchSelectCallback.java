package app.player.handlers;

import app.category.TaggedWrapper;
import app.common.ResizeListener;

import com.ib.player.xc.mobile.activities.MobileSearchActivity;

/**
 * Callback for the live results of MobileSearchActivity: notifies
 * liveAdapter.d of the item position and passes the favorite channel
 * names to settings.setFavoriteChannelNames. Every kind does the same.
 */
public final class SearchSelectCallback implements ResizeListener {

    public final int kind;
    public final SearchHost host;
    public final int position;

    /**
     * position is fixed when the callback is built and is passed unchanged to liveAdapter.d.
     */
    public SearchSelectCallback(SearchHost host, int position, int kind) {
        this.kind = kind;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onResize() {
        switch (kind) {
            case 0: {
                // host.activity must be a MobileSearchActivity, or the cast throws
                // ClassCastException. Both branches are identical, so kind has no effect.
                MobileSearchActivity a = (MobileSearchActivity) host.activity;
                a.liveAdapter.notifyItemChanged(position);
                // Favorite channel names are read again from the realm instance on every
                // completion, after the adapter has been notified.
                a.settings.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            }
            default: {
                MobileSearchActivity a = (MobileSearchActivity) host.activity;
                a.liveAdapter.notifyItemChanged(position);
                a.settings.saveFavoriteChannels(TaggedWrapper.getRealmInstance().getFavoriteChannelNames());
                return;
            }
        }
    }
}
