/*
 * Reacts to a resize notification by redrawing one row of the series activity's adapter and saving
 * the current favourite series names through the activity's settings. The holder's target is cast
 * to XCSeriesActivity, so it must hold that activity whenever onResize runs.
 */
package app.data;

import com.ib.player.xc.activities.XCSeriesActivity;

import app.category.TaggedWrapper;
import app.host.MultiTargetListener;
import app.common.ResizeListener;

/** Refreshes a series item and the favourite names when notified */
public final class CategoryRefresher implements ResizeListener {
    /**
     * Selects the branch in onResize; both branches do the same work, so any value behaves alike.
     */
    public final int mode;
    public final MultiTargetListener holder;
    public final int position;

    @Override
    public final void onResize() {
        switch (mode) {
            case 0: {
                XCSeriesActivity sa = (XCSeriesActivity) this.holder.target;
                sa.seriesAdapter.notifyItemChanged(position);
                sa.settings.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
                break;
            }
            default: {
                XCSeriesActivity sa = (XCSeriesActivity) this.holder.target;
                sa.seriesAdapter.notifyItemChanged(position);
                sa.settings.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
                break;
            }
        }
    }

    /**
     * Arguments come as holder, then adapter position, then mode, so the position is passed before
     * the mode.
     */
    public CategoryRefresher(MultiTargetListener holder, int i, int i2) {
        this.mode = i2;
        this.holder = holder;
        // Adapter index handed to notifyItemChanged, so only that row is rebound rather than the
        // whole list.
        this.position = i;
    }
}
