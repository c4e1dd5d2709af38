package app.player.handlers;

import com.ib.player.xc.mobile.activities.MobileSearchActivity;

import app.category.TaggedWrapper;
import app.common.ResizeListener;

/**
 * Callback for the series results of MobileSearchActivity, as SearchPlayCallback is for the
 * movies: redraws the row at position and saves the favourite series names.
 */
public final class SearchSeriesCallback implements ResizeListener {
    public final SearchHolder holder;
    public final int position;

    public SearchSeriesCallback(SearchHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onResize() {
        MobileSearchActivity a = holder.activity;
        a.seriesAdapter.notifyItemChanged(position);
        a.settings.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
    }
}
