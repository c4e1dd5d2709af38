/*
 * Opens the item chosen in the search activity's result lists, with mode selecting the list: 0 for
 * channels, 1 for movies, any other value for series. Each branch acts only when the Boolean flag
 * is true. Channels request catch-up streams by name. Movies whose category is in
 * CategoryFilters.cachedSections ask for the parental PIN when one is required, otherwise they
 * open the movie info screen. Series open the series info screen without a PIN check. The category
 * name sent to an info screen is looked up in PurpleApp's cached category lists.
 */
package app.data;

import android.content.Intent;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.activities.XCSearchActivity;
import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import app.listener.CategoryListener;
import app.category.TaggedWrapper;
import app.epg.ChannelCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.menu.CategoryFilters;
import app.player.internal.ViewModelProviderImpl;
import app.ui.PinDialog;
import app.view.ViewInflater;

/** Handles search result clicks */
public final class SearchResultClick implements CategoryListener {
    public final int mode;
    public final XCSearchActivity activity;

    public SearchResultClick(XCSearchActivity mActivity, int i) {
        this.mode = i;
        this.activity = mActivity;
    }

    @Override
    public final void onItemSelected(Object obj, Integer num, Boolean bl) {
        switch (mode) {
            case 0: {
                EPGChannel channel = (EPGChannel) obj;
                // bl is unboxed here, so a null flag throws a NullPointerException; the same holds
                // in the other branches.
                if (bl) {
                    // The request is keyed by the channel's name, and the ChannelCallback gets the
                    // activity, mode 3 and the channel itself.
                    TaggedWrapper.getRealmInstance().requestCatchUpStreams(channel.getName(), true, new ChannelCallback(activity, 3, channel));
                }
                break;
            }
            case 1: {
                MovieModel movie = (MovieModel) obj;
                if (bl) {
                    movie.getCategory_name();
                    String id = movie.getCategory_id();
                    Intent intent;
                    // Locked categories ask for the PIN before opening the movie
                    if (CategoryFilters.cachedSections.contains(id) && activity.parentalControl.requiresPin()) {
                        XCSearchActivity searchActivity = activity;
                        String itemName = movie.getName();
                        String itemId = movie.getStream_id();
                        FragmentManager outer = searchActivity.getSupportFragmentManager();
                        FragmentTransaction tx = ViewInflater.beginTransaction(outer, outer);
                        // An existing PIN dialog is handed to removeFragment and the click ends
                        // there, so no second prompt is stacked on top.
                        Fragment overlay = outer.findFragmentByTag("fragment_lock");
                        if (overlay != null) {
                            ViewInflater.removeFragment(tx, overlay, false);
                            break;
                        }
                        PinDialog dialog = PinDialog.newInstance(searchActivity.parentalControl.getPin());
                        // The PIN listener is given the movie's name and stream id with mode 9, so
                        // it has this movie at hand once the PIN step completes.
                        dialog.listener = new ViewModelProviderImpl(searchActivity, itemName, itemId, 9, false);
                        dialog.show(outer, "fragment_lock");
                    } else {
                        intent = new Intent(activity, XCMovieInfoActivity.class);
                        intent.putExtra("name", movie.getName());
                        intent.putExtra("stream_id", movie.getStream_id());
                        // Category ids are compared ignoring case and the first match wins; when
                        // none matches, including a null category id, the label stays "UnNamed
                        // Category".
                        String strCat = "UnNamed Category";
                        String id2 = movie.getCategory_id();
                        for (CategoryModel cat : PurpleApp.movieCategories) {
                            if (cat.getId().equalsIgnoreCase(id2)) {
                                strCat = cat.getName();
                                break;
                            }
                        }
                        intent.putExtra("category_name", strCat);
                        activity.startActivity(intent);
                    }
                    break;
                }
                break;
            }
            default: {
                SeriesModel series = (SeriesModel) obj;
                if (bl) {
                    Intent intent = new Intent(activity, XCSeriesInfoActivity.class);
                    intent.putExtra("name", series.getName());
                    intent.putExtra("series_id", series.getSeries_id());
                    String strCat = "UnNamed Category";
                    String id = series.getCategory_id();
                    // Same lookup as for movies but over PurpleApp.seriesCategories, with the same
                    // fallback label.
                    for (CategoryModel cat : PurpleApp.seriesCategories) {
                        if (cat.getId().equalsIgnoreCase(id)) {
                            strCat = cat.getName();
                            break;
                        }
                    }
                    intent.putExtra("category_name", strCat);
                    activity.startActivity(intent);
                    break;
                }
                break;
            }
        }
    }
}
