/*
 * Refreshes one movie row after a stream request finishes. When onResize fires, it redraws the
 * adapter item at position and reloads the favourite movie names from the database into the
 * fragment's session.
 */
package app.ui2;

import app.common.ResizeListener;

import app.category.TaggedWrapper;

public final class ActionCallback implements ResizeListener {

    public final int mode;
    public final VodItemCallbacks owner;
    public final int position;

    public ActionCallback(VodItemCallbacks owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onResize() {
        // Both branches do the same work. The mode only records which caller built this callback:
        // 0 for a long press and 1 for a tap in VodItemCallbacks.
        switch (this.mode) {
            case 0: {
                VodFragment fragment = this.owner.fragment;
                fragment.vodAdapter.notifyItemChanged(this.position);
                TaggedWrapper db = TaggedWrapper.getRealmInstance();
                fragment.session.setFavoriteMovies(db.getFavoriteMovieNames());
                return;
            }
            default: {
                VodFragment fragment = this.owner.fragment;
                fragment.vodAdapter.notifyItemChanged(this.position);
                TaggedWrapper db = TaggedWrapper.getRealmInstance();
                fragment.session.setFavoriteMovies(db.getFavoriteMovieNames());
            }
        }
    }
}
