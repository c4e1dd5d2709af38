package app.player.handlers;

import app.category.TaggedWrapper;
import app.common.ResizeListener;

import com.ib.player.xc.mobile.activities.MobileSearchActivity;

/**
 * Callback for the movie results of MobileSearchActivity: notifies
 * moviesAdapter.d of the item position and passes the favorite movie
 * names to settings.setFavoriteMovieNames. Every kind does the same.
 */
public final class SearchPlayCallback implements ResizeListener {

    public final int kind;
    public final SearchHolder holder;
    public final int position;

    /**
     * position is fixed at construction. kind has no effect, because both branches below are
     * identical.
     */
    public SearchPlayCallback(SearchHolder holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onResize() {
        switch (kind) {
            case 0: {
                // holder.activity is already a MobileSearchActivity, so no cast is needed, unlike
                // in SearchSelectCallback.
                MobileSearchActivity a = holder.activity;
                a.moviesAdapter.notifyItemChanged(position);
                // Favorite movie names are read again from the realm instance on every completion,
                // after the adapter has been notified.
                a.settings.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
                return;
            }
            default: {
                MobileSearchActivity a = holder.activity;
                a.moviesAdapter.notifyItemChanged(position);
                a.settings.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
                return;
            }
        }
    }
}
