/*
 * Callback that refreshes one row of the owning SeriesFragment's series adapter, then saves the
 * current favorite series names from the Realm wrapper into user preferences; mode 0 and every
 * other mode run the same steps.
 */
package app.ui2;

import app.common.ResizeListener;

import app.category.TaggedWrapper;

public final class RefreshCallback implements ResizeListener {
    public final int mode;
    public final SeriesListener owner;
    public final int index;

    public RefreshCallback(SeriesListener owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onResize() {
        switch (this.mode) {
            case 0: {
                SeriesFragment fragment = this.owner.fragment;
                // The row is redrawn before the favorites are saved, and only the position given
                // at construction is refreshed.
                fragment.seriesAdapter.notifyItemChanged(this.index);
                fragment.userPrefs.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
                return;
            }
            default: {
                SeriesFragment fragment = this.owner.fragment;
                fragment.seriesAdapter.notifyItemChanged(this.index);
                fragment.userPrefs.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
                return;
            }
        }
    }
}
