/*
 * One item-selected listener shared by four spinners or lists, chosen by mode, with target cast to
 * match. Modes 0 and 1 apply a new sort order for movies or series. They store it in preferences,
 * re-query the current category with the lowercased search text and scroll the grid to the top.
 * Mode 2 un-hides list selection on the target's list view, and any other mode passes the position
 * on to the SearchViewState target.
 */
package app.data;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchViewState;

import app.category.TaggedWrapper;

import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCSeriesActivity;

import io.realm.RealmResults;

import n.F0_2;
import n.u0_2;

public final class OrderSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object target;

    public OrderSpinnerListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    private final void onNothingSelectedMovies(AdapterView adapterView) {
    }

    private final void onNothingSelectedSeries(AdapterView adapterView) {
    }

    private final void onNothingSelectedPopup(AdapterView adapterView) {
    }

    private final void onNothingSelectedSearch(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View soundsView, int position, long id) {
        // Branch on the mode to execute the corresponding body.
        switch (mode) {
            case 0:
                // VOD sort order
                XCMovieActivity a = (XCMovieActivity) target;
                // Reselecting the order already in use does nothing, so no preference write or
                // re-query happens.
                if (a.sortOrder != position) {
                    a.sortOrder = position;
                    SharedPreferences.Editor editor = a.session.preferences.edit();
                    // Saved under vod_order with apply(), which writes asynchronously; sortOrder
                    // is updated first because the query below reads it.
                    editor.putInt("vod_order", position);
                    editor.apply();

                    RealmResults movies = TaggedWrapper.getRealmInstance().
                            queryMoviesByCategorySort(
                                    a.categories.get(a.selectedCategory),
                                    a.searchMoviesField.getText().toString().toLowerCase(),
                                    a.isM3u,
                                    a.sortOrder);

                    a.movieAdapter.setItems(movies);
                    a.movieGrid.scrollToPosition(0);
                }
                break;
            case 1:
                // Series sort order
                XCSeriesActivity b = (XCSeriesActivity) target;
                if (b.seriesOrder != position) {
                    // Same as the movie branch, but stored under series_order, and the query reads
                    // seriesOrder after it is set.
                    b.seriesOrder = position;
                    SharedPreferences.Editor editor = b.settings.preferences.edit();
                    editor.putInt("series_order", position);
                    editor.apply();

                    b.seriesResults = TaggedWrapper.getRealmInstance()
                            .querySeriesByCategorySort(
                                    b.categories.get(b.selectedCategoryIndex),
                                    b.seriesSearchField.getText().toString().toLowerCase(),
                                    b.isM3uMode,
                                    b.seriesOrder);

                    b.seriesAdapter.setItems(b.seriesResults);
                    b.seriesGrid.scrollToPosition(0);
                }
                break;
            case 2:
                // -1 is AdapterView.INVALID_POSITION, so nothing happens when no real item is
                // selected.
                if (position != -1) {
                    F0_2 c = (F0_2) target;
                    u0_2 listView = c.l;
                    // The list view may be null, in which case the selection is ignored.
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                break;
            default:
                int position1 = position;
                ((SearchViewState) target).o(position1);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Nothing is done when the selection disappears, in any mode.
        int i = this.mode;
    }
}
