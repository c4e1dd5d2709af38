/*
 * Updates the favorite control of a MobileVodInfoActivity after a favorite change and saves the
 * current favorite movie names to userPrefs. Operation 0 shows the add-to-favorite text with a
 * white icon; any other operation shows the remove-favorites text with a colored icon. Both
 * branches persist the same list from TaggedWrapper.getRealmInstance().getFavoriteMovieNames().
 */
package app.player.handlers;

import android.graphics.Color;

import app.common.ResizeListener;
import app.category.TaggedWrapper;

import com.ib.player.xc.mobile.activities.MobileVodInfoActivity;

public final class VodFavoriteUpdater implements ResizeListener {
    public final int operation;
    public final MobileVodInfoActivity activity;

    public VodFavoriteUpdater(MobileVodInfoActivity activity, int code) {
        this.operation = code;
        this.activity = activity;
    }

    @Override
    public final void onResize() {
        MobileVodInfoActivity host = this.activity;
        switch (this.operation) {
            case 0:
                host.favoriteView.setText(host.words.getAdd_to_favorite());
                host.favoriteIcon.setColorFilter(Color.parseColor("#ffffff"));
                host.userPrefs.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
                break;
            default:
                host.favoriteView.setText(host.words.getRemove_favorites());
                host.favoriteIcon.setColorFilter(Color.parseColor("#FFE91E63"));
                host.userPrefs.setFavoriteMovies(TaggedWrapper.getRealmInstance().getFavoriteMovieNames());
                break;
        }
    }
}
