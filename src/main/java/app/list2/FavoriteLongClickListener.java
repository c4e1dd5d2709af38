/*
 * Handles a long press on a list item according to its mode. Mode 0 passes an EPGChannel to its
 * ChannelAdapter's EpgSelectListener. Mode 1 toggles a series favourite, and any other mode
 * toggles a movie favourite. For series and movies, the request goes through TaggedWrapper's
 * instance with the item's name and a flag that is the inverse of the item's current favourite
 * state. It also passes a callback built from the adapter's host and the row position, with 0 when
 * removing and 1 when adding.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.category.TaggedWrapper;
import app.data.CategoryRefresher;
import app.data.MovieReloadCallback;
import app.host.MultiTargetListener;
import app.menu.CategoryFilters;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.RealmModel;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final RealmModel item;
    public final int position;
    /**
     * Selects the branch in onLongClick. The owner and item must have the types that branch casts
     * to, or a ClassCastException follows.
     */
    public final int mode;
    public final RecyclerView.Adapter owner;

    public FavoriteLongClickListener(RecyclerView.Adapter owner, RealmModel item, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0: {
                ChannelAdapter channelAdapter = (ChannelAdapter) owner;
                EPGChannel epgChannel = (EPGChannel) item;
                channelAdapter.listener.onChannelSelected(epgChannel, position, Boolean.FALSE, Boolean.TRUE);
                // Each branch returns true, so the press is consumed and no click follows it.
                return true;
            }
            case 1: {
                MediaAdapter vodAdapter = (MediaAdapter) owner;
                SeriesModel seriesModel = (SeriesModel) item;
                if (seriesModel.isIs_favorite()) {
                    MultiTargetListener movieWrapper = (MultiTargetListener) vodAdapter.host;
                    // getClass() only fails fast with a NullPointerException when the host is
                    // null.
                    movieWrapper.getClass();
                    TaggedWrapper.getRealmInstance().requestSeriesStreams(seriesModel.getName(), false, new CategoryRefresher(movieWrapper, position, 0));
                } else {
                        MultiTargetListener movieWrapper = (MultiTargetListener) vodAdapter.host;
                        movieWrapper.getClass();
                        TaggedWrapper.getRealmInstance().requestSeriesStreams(seriesModel.getName(), true, new CategoryRefresher(movieWrapper, position, 1));
                }
                return true;
            }
            default: {
                MediaAdapter vodAdapter = (MediaAdapter) owner;
                MovieModel movieModel = (MovieModel) item;
                if (movieModel.isIs_favorite()) {
                    MultiTargetListener movieWrapper = (MultiTargetListener) vodAdapter.host;
                    movieWrapper.getClass();
                    TaggedWrapper.getRealmInstance().requestVodStreams(movieModel.getName(), false, new MovieReloadCallback(movieWrapper, position, 0));
                } else {
                    MultiTargetListener movieWrapper = (MultiTargetListener) vodAdapter.host;
                    movieWrapper.getClass();
                    // Adding a movie is skipped when the selected category's id is in
                    // CategoryFilters.cachedSections. In that case the press does nothing but is
                    // still consumed. The host's target must be an XCMovieActivity.
                    if (!CategoryFilters.cachedSections.contains(((CategoryModel) ((XCMovieActivity) movieWrapper.target).categories.get(((XCMovieActivity) movieWrapper.target).selectedCategory)).getId())) {
                        TaggedWrapper.getRealmInstance().requestVodStreams(movieModel.getName(), true, new MovieReloadCallback(movieWrapper, position, 1));
                    }
                }
                return true;
            }
        }
    }
}
