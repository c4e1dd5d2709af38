/*
 * Routes a row click to the right adapter and callback, using an integer kind fixed at
 * construction together with the adapter, the row position and the row's item. Most branches first
 * move the adapter's selected index to this position and call notifyItemChanged on the old and new
 * rows so both redraw, then hand the item and position to a listener field of that adapter.
 * Branches 6 and 7 instead open screens themselves through the hosting activity. Branch 7 may also
 * ask for a PIN or launch an outside player.
 */
package app.list2;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.activities.XCMoviePlayerActivity;
import com.ib.player.xc.activities.XCSeriesActivity;
import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.CatchupModel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.Season;
import com.ib.player.xc.model.SeriesModel;

import java.io.Serializable;
import java.util.ArrayList;

import app.data.CatchUpResultListener;
import app.data.SearchResultClick;
import app.data.SelectionCallback;
import app.view.ViewInflater;
import app.host.MultiTargetListener;
import app.list.ChoiceCallback;
import app.list.MultiTypeAdapter;
import app.list.PlayerController;
import app.lock.PinUnlockCallback;
import app.menu.CategoryFilters;
import app.listener.CategoryListener;
import app.external.ExternalPlayerInfo;
import app.util.AppHelper;
import app.ui.PinDialog;
import app.ui.list.ListAdapter;
import app.common.DateFormats;
import app.xc.listeners.CategoryClickListener;
import app.grid.CategoryCountAdapter;
import app.grid.MovieActionListener;
import app.grid.SeriesActionListener;

/**
 * Click handler shared by several adapters; {@code kind} selects the adapter type and the
 * callback that receives the clicked item.
 */
public final class ItemClickListener
implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 through 18 each have their own case; any other value
     * falls to the default branch, which treats owner as a MediaAdapter and data as a MovieModel.
     */
    public final int            kind;
    /**
     * Cast to the adapter type that kind expects; a kind paired with a different adapter type
     * throws ClassCastException on the first click.
     */
    public final RecyclerView.Adapter         owner;
    /**
     * Row index stored when the listener was built; it becomes the new selected index and is
     * passed to every callback.
     */
    public final int            position;
    /**
     * Row item, cast per kind to models such as CatchupModel, EPGChannel, SeriesModel or
     * MovieModel before being forwarded.
     */
    public final Serializable    data;

    /**
     * Takes position before data; the constructor at the end takes them in the opposite order and
     * stores the same four fields.
     */
    public ItemClickListener(RecyclerView.Adapter owner,
                             int position,
                             Serializable data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        SearchResultClick legacyListener;
        // Holds the adapter's old selected index so that row can be redrawn after the index moves.
        int previous;
        switch (kind) {
        // Catch-up row. A selectedPosition of -1 means no row was highlighted, and only otherwise
        // is the old row redrawn. Moving from row 3 to row 5 redraws rows 3 and 5; a first click
        // on row 5 redraws only row 5. The listener is called after the highlight moves.
        case 0: {
            ListAdapter adapter = (ListAdapter) owner;
            CatchupModel item0 = (CatchupModel) data;
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            if (previous != -1) adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            CatchUpResultListener helper0 = (CatchUpResultListener) adapter.helper;
            helper0.onItemSelected(item0, this.position, true);
            return;
        }
        // Episode rows only forward the item; the selection is not touched here.
        case 1: {
            EpisodeAdapter adapter = (EpisodeAdapter) owner;
            EpisodeModel item1 = (EpisodeModel) data;
            SelectionCallback callback1 = (SelectionCallback) adapter.itemListener;
            callback1.onItemSelected(item1, this.position, true);
            return;
        }
        // The adapter's icons field serves as the callback and gets the item and position, with no
        // highlight change.
        case 2: {
            EpgListAdapter adapter = (EpgListAdapter) owner;
            CatchUpEpg item2 = (CatchUpEpg) data;
            ((ChoiceCallback) adapter.icons).invoke(item2, this.position);
            return;
        }
        // Same adapter type as case 0 but with a CatchUpEpg item, forwarded without moving the
        // highlight.
        case 3: {
            ListAdapter adapter = (ListAdapter) owner;
            CatchUpEpg epgB = (CatchUpEpg) data;
            CatchUpResultListener helper3 = (CatchUpResultListener) adapter.helper;
            helper3.onItemSelected(epgB, this.position, true);
            return;
        }
        // Category row: the old index is redrawn without the -1 check that case 0 makes, then the
        // new row, then the listener is told.
        case 4: {
            CategoryAdapter adapter = (CategoryAdapter) owner;
            CategoryModel cat4 = (CategoryModel) data;
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.listener.onItemSelected(cat4, this.position, true);
            return;
        }
        // Channel row: same highlight swap as case 4, then onChannelSelected receives the channel,
        // its position, true and false.
        case 5: {
            ChannelAdapter adapter = (ChannelAdapter) owner;
            EPGChannel channel5 = (EPGChannel) data;
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.listener.onChannelSelected(channel5, this.position, true, false);
            return;
        }
        // Series row: after the highlight moves, the host's target activity opens
        // XCSeriesInfoActivity with the series name, id and a category name.
        case 6: {
            MediaAdapter adapter = (MediaAdapter) owner;
            SeriesModel item6 = (SeriesModel) data;
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            XCSeriesActivity activity6 =
                    (XCSeriesActivity) ((MultiTargetListener) adapter.host).target;
            Intent intent6 = new Intent(activity6, XCSeriesInfoActivity.class);
            intent6.putExtra("name", item6.getName());
            intent6.putExtra("series_id", item6.getSeries_id());
            String category_name6;
            // Outside M3U mode the name comes from the global series category list, where ids
            // compare ignoring case and the first match wins. For id "12" and an entry with id
            // "12" and name "Drama", "Drama" is sent; with no match or an empty list the default
            // stays. In M3U mode the series carries its own category name.
            if (!activity6.isM3uMode) {
                String categoryId6 = item6.getCategory_id();
                ArrayList categoryList6 = PurpleApp.seriesCategories;
                category_name6 = "UnNamed Category";
                for (Object entry6 : categoryList6) {
                    CategoryModel catModel6 = (CategoryModel) entry6;
                    if (categoryId6.equalsIgnoreCase(catModel6.getId())) {
                        category_name6 = catModel6.getName();
                        break;
                    }
                }
            } else {
                category_name6 = item6.getCategory_name();
            }
            intent6.putExtra("category_name", category_name6);
            activity6.startActivity(intent6);
            return;
        }
        // Movie row: the highlight moves, then the click may stop for a PIN, play at once from the
        // resume category, or open the info screen.
        case 7: {
            MediaAdapter adapter = (MediaAdapter) owner;
            MovieModel movie7 = (MovieModel) data;
            int previousPos7 = adapter.selectedPosition;
            // The new position is kept for the PIN callback below.
            int newPos7 = adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previousPos7);
            adapter.notifyItemChanged(adapter.selectedPosition);
            XCMovieActivity context7 =
                    (XCMovieActivity) ((MultiTargetListener) adapter.host).target;
            // Restriction is checked only while the selected category index is 0 or 1; any higher
            // index skips straight to routing.
            if (context7.selectedCategory <= 1) {
                // In M3U mode the category name is lowercased before keyword matching, so "Adult
                // Films" matches "adult". Otherwise the movie is restricted when its category id
                // is in CategoryFilters.cachedSections, and the empty name goes unused.
                String categoryName7 = context7.isM3u ? movie7.getCategory_name().toLowerCase() : "";
                String categoryId7 = movie7.getCategory_id();
                boolean restricted7 = context7.isM3u
                        ? categoryName7.contains("xxx") || categoryName7.contains("porn")
                                || categoryName7.contains("adult")
                        : CategoryFilters.cachedSections.contains(categoryId7);
                // A PIN is asked only when the movie is restricted and the session requires one.
                if (restricted7 && context7.session.requiresPin()) {
                    // Ask for the PIN before opening a restricted movie.
                    FragmentManager manager = context7.getSupportFragmentManager();
                    FragmentTransaction ft7 = ViewInflater.beginTransaction(manager, manager);
                    // If a dialog tagged "fragment_lock" is already attached, it is handed to
                    // removeFragment and the click ends, so this click does not add a second one.
                    Fragment lock = manager.findFragmentByTag("fragment_lock");
                    if (lock != null) {
                        ViewInflater.removeFragment(ft7, lock, false);
                        return;
                    }
                    // The dialog is built from the session's stored PIN. The unlock callback keeps
                    // the activity, the new position and the movie, and this click returns without
                    // opening anything.
                    PinDialog pinDialog7 = PinDialog.newInstance(context7.session.getPin());
                    pinDialog7.listener = new PinUnlockCallback(context7, newPos7, movie7);
                    pinDialog7.show(manager, "fragment_lock");
                    return;
                }
            }
            // When the selected category's id equals "resume_id" ignoring case, the movie plays at
            // once; for any other category the info screen opens instead.
            if (((CategoryModel) context7.categories.get(context7.selectedCategory)).getId()
                    .equalsIgnoreCase("resume_id")) {
                // Type 0 starts an in-app player, 1 a fixed outside player package, and 2 the
                // player found by AppHelper.findExternalPlayer; any other value returns without
                // action.
                int playerType7 = context7.session.getPlayerType();
                String url7;
                // The URL is the stored one in M3U mode; otherwise it is built from the server
                // URL, credentials, stream id and extension. Type 0 does not use it.
                if (context7.isM3u) {
                    url7 = movie7.getUrl();
                } else {
                    url7 = DateFormats.buildMovieUrl(context7.session.getServerUrl(),
                            context7.session.getUsername(), context7.session.getPassword(),
                            movie7.getStream_id(), movie7.getExtension());
                }
                if (playerType7 == 0) {
                    Intent intent7;
                    // TV devices get XCMoviePlayerActivity and others XCMobileMoviePlayer; both
                    // receive the name, an empty description, stream_id and category_name.
                    if (DateFormats.isTvDevice(context7)) {
                        intent7 = new Intent(context7, XCMoviePlayerActivity.class);
                    } else {
                        intent7 = new Intent(context7, XCMobileMoviePlayer.class);
                    }
                    intent7.putExtra("name", movie7.getName());
                    intent7.putExtra("description", "");
                    intent7.putExtra("stream_id", movie7.getStream_id());
                    String category_name7;
                    if (context7.isM3u) {
                        category_name7 = movie7.getCategory_name();
                    } else {
                        category_name7 = XCMovieActivity.getCategoryName(movie7.getCategory_id());
                    }
                    intent7.putExtra("category_name", category_name7);
                    context7.startActivity(intent7);
                    return;
                }
                if (playerType7 == 1) {
                    // If the fixed package is found, an explicit VIEW intent plays the URL;
                    // otherwise showExternalPlayerDialog(1) runs.
                    if (AppHelper.findVlc(context7) != null) {
                        String movieName = movie7.getName();
                        Uri uri = Uri.parse(url7);
                        Intent intent8 = new Intent("android.intent.action.VIEW");
                        intent8.setPackage("org.videolan.vlc");
                        // Unlike type 2, this call normalizes the URI scheme and MIME type to
                        // lowercase before setting them.
                        intent8.setDataAndTypeAndNormalize(uri, "video/*");
                        intent8.putExtra("title", movieName);
                        intent8.putExtra("from_start", true);
                        intent8.putExtra("position", 90000L);
                        // The component names the exact activity inside the package, so no chooser
                        // is involved.
                        intent8.setComponent(new ComponentName("org.videolan.vlc",
                                "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                        context7.startActivity(intent8);
                        return;
                    }
                    context7.showExternalPlayerDialog(1);
                    return;
                }
                // Only type 2 goes on past this point.
                if (playerType7 != 2) {
                    return;
                }
                // A found player gets an explicit VIEW intent with the HLS MIME type. If no
                // matching activity exists, the exception is caught and nothing is shown. With no
                // player found, showExternalPlayerDialog(2) runs instead.
                ExternalPlayerInfo player7 = AppHelper.findExternalPlayer(context7);
                if (player7 != null) {
                    String packageName7 = player7.packageName;
                    String className7 = player7.className;
                    try {
                        Uri uri = Uri.parse(url7);
                        Intent intent8 = new Intent("android.intent.action.VIEW");
                        intent8.setPackage(packageName7);
                        intent8.setClassName(packageName7, className7);
                        intent8.setDataAndType(uri, "application/x-mpegURL");
                        context7.startActivity(intent8);
                    } catch (ActivityNotFoundException e9) {
                    }
                    return;
                }
                context7.showExternalPlayerDialog(2);
                return;
            }
            // Any non-resume category opens XCMovieInfoActivity with the name, stream_id and
            // category name. The name is taken from the movie in M3U mode or looked up by id
            // otherwise.
            Intent intent9 = new Intent(context7, XCMovieInfoActivity.class);
            intent9.putExtra("name", movie7.getName());
            intent9.putExtra("stream_id", movie7.getStream_id());
            String category_name9;
            if (context7.isM3u) {
                category_name9 = movie7.getCategory_name();
            } else {
                category_name9 = XCMovieActivity.getCategoryName(movie7.getCategory_id());
            }
            intent9.putExtra("category_name", category_name9);
            context7.startActivity(intent9);
            return;
        }
        // Same steps as case 4, on CategoryAdapter2.
        case 8: {
            CategoryAdapter2 adapter = (CategoryAdapter2) owner;
            CategoryModel cat8 = (CategoryModel) data;
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.listener.onItemSelected(cat8, this.position, true);
            return;
        }
        // The listener is told before the highlight moves, the reverse of case 0, and no -1 check
        // guards the old row.
        case 9: {
            ListAdapter adapter = (ListAdapter) owner;
            CatchUpEpg item9 = (CatchUpEpg) data;
            CategoryClickListener helper9 = (CategoryClickListener) adapter.helper;
            helper9.onItemSelected(item9, this.position, true);
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            return;
        }
        // Cases 10 and 11 forward to the adapter's source without touching the selection.
        case 10: {
            EpisodeAdapter2 adapter = (EpisodeAdapter2) owner;
            EpisodeModel item10 = (EpisodeModel) data;
            adapter.source.onItemSelected(item10, this.position, true);
            return;
        }
        case 11: {
            ChannelAdapter2 adapter = (ChannelAdapter2) owner;
            EPGChannel item11 = (EPGChannel) data;
            adapter.source.onItemSelected(item11, this.position, true);
            return;
        }
        // Movie row in a ListAdapter: highlight swap, then a CategoryListener gets the movie.
        case 12: {
            ListAdapter adapter = (ListAdapter) owner;
            MovieModel movie12 = (MovieModel) data;
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            CategoryListener helper12 = (CategoryListener) adapter.helper;
            helper12.onItemSelected(movie12, this.position, true);
            return;
        }
        // The owner here is a PlayerController rather than a list adapter; its listener gets the
        // channel with no highlight change.
        case 13: {
            PlayerController controller = (PlayerController) owner;
            EPGChannel channel13 = (EPGChannel) data;
            legacyListener = (SearchResultClick) controller.listener;
            legacyListener.onItemSelected(channel13, this.position, true);
            return;
        }
        // Series row in a ListAdapter: highlight swap, then a SearchResultClick gets the series.
        case 14: {
            ListAdapter adapter = (ListAdapter) owner;
            SeriesModel item14 = (SeriesModel) data;
            previous = adapter.selectedPosition;
            adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            SearchResultClick helper14 = (SearchResultClick) adapter.helper;
            helper14.onItemSelected(item14, this.position, true);
            return;
        }
        case 15: {
            // The grid category adapter's listener receives the category, and the selection is
            // left alone.
            app.grid.CategoryAdapter adapter = (app.grid.CategoryAdapter) owner;
            CategoryModel cat15 = (CategoryModel) data;
            adapter.listener.invoke(cat15, this.position);
            return;
        }
        // The callback runs first, and the highlight then moves only if a season was already
        // selected. With selected at 2, clicking 4 sets it to 4 and redraws rows 2 and 4. With
        // selected at -1 it stays -1 and nothing is redrawn.
        case 16: {
            MultiTypeAdapter adapter = (MultiTypeAdapter) owner;
            Season seasonItem = (Season) data;
            ChoiceCallback lambda16 = (ChoiceCallback) adapter.listener;
            lambda16.invoke(seasonItem, this.position);
            previous = adapter.selected;
            if (previous == -1) return;
            adapter.selected = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selected);
            return;
        }
        // The series' favorite flag picks the handler: when set, onSeriesOptionSelected is called,
        // and when clear, onSeriesAction; the selection does not change.
        case 17: {
            MediaAdapter adapter = (MediaAdapter) owner;
            SeriesModel item17 = (SeriesModel) data;
            int pos17 = this.position;
            if (item17.isIs_favorite()) {
                SeriesActionListener host17 = (SeriesActionListener) adapter.host;
                host17.onSeriesOptionSelected(item17, pos17);
            } else {
                SeriesActionListener host17b = (SeriesActionListener) adapter.host;
                host17b.onSeriesAction(item17, pos17);
            }
            return;
        }
        // Same flow as case 16 on selectedIndex: callback first, then the highlight moves only
        // when an index other than -1 was already selected.
        case 18: {
            CategoryCountAdapter adapter = (CategoryCountAdapter) owner;
            CategoryModel catCount = (CategoryModel) data;
            ChoiceCallback lambda18 = adapter.listener;
            lambda18.invoke(catCount, this.position);
            previous = adapter.selectedIndex;
            if (previous == -1) return;
            adapter.selectedIndex = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedIndex);
            return;
        }
        // Any other kind: the movie's favorite flag routes to onMovieLongPress when set and to
        // onMovieAction when clear.
        default: {
            MediaAdapter adapter = (MediaAdapter) owner;
            MovieModel item19 = (MovieModel) data;
            int pos19 = this.position;
            if (item19.isIs_favorite()) {
                MovieActionListener host19 = (MovieActionListener) adapter.host;
                host19.onMovieLongPress(item19, pos19);
            } else {
                MovieActionListener host19b = (MovieActionListener) adapter.host;
                host19b.onMovieAction(item19, pos19);
            }
            return;
        }
        }
    }

    /**
     * Same as the first constructor with data before position, so callers may pass either order.
     */
    public ItemClickListener(RecyclerView.Adapter owner,
                             Serializable data,
                             int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }
}
