/*
 * Handles taps and favourite actions on the movie and series results of the mobile search screen.
 * A tap opens the matching info screen and passes the title's name and category name, resolved
 * from the app's movie or series category lists. The favourite actions ask the shared Realm
 * wrapper to set or clear the title's favourite flag, and a callback that knows the row position
 * runs afterwards; for series, that callback redraws the row and saves the favourite series names.
 */
package app.player.handlers;

import android.content.Intent;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.mobile.activities.MobileSearchActivity;
import com.ib.player.xc.mobile.activities.MobileSeriesInfoActivity;
import com.ib.player.xc.mobile.activities.MobileVodInfoActivity;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import java.util.ArrayList;

import app.category.TaggedWrapper;
import app.grid.MovieActionListener;
import app.grid.SeriesActionListener;

/**
 * The host of MobileSearchActivity's movie and series results: a tap opens the info screen, the
 * favourite button adds (action) or removes (favourite already set) the title from the favourites.
 */
public final class SearchHolder implements MovieActionListener, SeriesActionListener {
    public final MobileSearchActivity activity;

    public SearchHolder(MobileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMovieSelected(MovieModel movie) {
        Intent intent = new Intent(activity, MobileVodInfoActivity.class);
        intent.putExtra("name", movie.getName());
        // The info screen receives the category's display name, not its id.
        intent.putExtra("category_name", categoryName(PurpleApp.movieCategories, movie.getCategory_id()));
        activity.startActivity(intent);
    }

    @Override
    public void onMovieLongPress(MovieModel movie, int position) {
        // False clears the favourite flag; the callback kind 0 separates this path from the add
        // path.
        TaggedWrapper.getRealmInstance().requestVodStreams(movie.getName(), false, new SearchPlayCallback(this, position, 0));
    }

    @Override
    public void onMovieAction(MovieModel movie, int position) {
        // True sets the favourite flag for the movie.
        TaggedWrapper.getRealmInstance().requestVodStreams(movie.getName(), true, new SearchPlayCallback(this, position, 1));
    }

    @Override
    public void onSeriesSelected(SeriesModel series) {
        Intent intent = new Intent(activity, MobileSeriesInfoActivity.class);
        intent.putExtra("name", series.getName());
        intent.putExtra("category_name", categoryName(PurpleApp.seriesCategories, series.getCategory_id()));
        activity.startActivity(intent);
    }

    @Override
    public void onSeriesOptionSelected(SeriesModel series, int position) {
        // Clears the series favourite; the callback redraws this row and stores the new favourite
        // names.
        TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), false, new SearchSeriesCallback(this, position));
    }

    @Override
    public void onSeriesAction(SeriesModel series, int position) {
        TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), true, new SearchSeriesCallback(this, position));
    }

    /** The name of the category with that id, "UnNamed Category" when there is none. */
    private static String categoryName(ArrayList<CategoryModel> categories, String id) {
        // Linear scan with a case-insensitive id match, so an id of "ab" finds a category whose id
        // is "AB"; a null id matches nothing and falls through to the default name.
        for (CategoryModel category : categories) {
            if (category.getId().equalsIgnoreCase(id)) {
                return category.getName();
            }
        }
        return "UnNamed Category";
    }
}
