/*
 * Turns selections in the home screen lists into navigation from XCHomeActivity. The type fixed at
 * construction decides how the selected item is cast: 0 for HomeMenu entries, 1 for MovieModel
 * rows, and any other value for EPGChannel rows. Nothing is opened unless cycle is true. Menu
 * entries first map their title to an action code and check that the Realm database holds matching
 * rows, showing a toast when it holds none. Movie and channel selections open their screens
 * through the activity's intentLauncher, passing category and position extras.
 */
package app.data;

import android.content.Intent;
import android.widget.Toast;

import app.category.TaggedWrapper;
import androidx.activity.result.ActivityResultLauncher;
import app.common.DateFormats;
import app.listener.CategoryListener;
import app.menu.CategoryFilters;
import app.menu.HomeMenu;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCCatchUpCategoryActivity;
import com.ib.player.xc.activities.XCChangePlaylistActivity;
import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.activities.XCSearchActivity;
import com.ib.player.xc.activities.XCSeriesActivity;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.Iterator;

public final class HomeItemClickHandler implements CategoryListener {
    /**
     * Must match the kind of item the list delivers, because each branch casts item without
     * checking; a mismatch fails with a ClassCastException.
     */
    public final int type;
    public final XCHomeActivity activity;

    public HomeItemClickHandler(XCHomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Method to handle a home menu item click
     *
     * @param item  the clicked item
     * @param pos   its position
     * @param cycle whether the item should be opened
     */
    @Override
    public final void onItemSelected(Object item, Integer pos, Boolean cycle) {
        switch (type){

            case 0:
                HomeMenu selected = (HomeMenu) item;
                ActivityResultLauncher launcher = activity.intentLauncher;
                // When cycle is false the item is only selected, not opened, so the branch exits
                // without side effects; unboxing a null Boolean here would throw.
                final boolean isEnter = cycle;
                if (!isEnter) {
                    break;
                }
                String title = selected.title;
                // Two-step dispatch: the title string becomes an action code, then the code picks
                // the action. An unknown title leaves b at -1, which matches no case, so nothing
                // happens. For example, "vod" gives 3, which opens the movie list.
                byte b = -1;
                switch (title) {
                    case "catch_up":
                        b = 6;
                        break;
                    case "vod":
                        b = 3;
                        break;
                    case "series":
                        b = 1;
                        break;
                    case "search":
                        b = 0;
                        break;
                    case "change_playlist":
                        b = 2;
                        break;
                    case "live":
                        b = 5;
                        break;
                    case "exit":
                        b = 4;
                        break;
                }
                switch (b) {
                    case 0:
                        activity.startActivity(new Intent(activity, XCSearchActivity.class));
                        break;
                    case 1:
                        // The series screen opens only when at least one SeriesModel row is
                        // stored; otherwise the localized "no series" text is shown instead.
                        if (((Realm) TaggedWrapper.getRealmInstance().target).where(SeriesModel.class).findAll().size() > 0) {
                            activity.startActivity(new Intent(activity, XCSeriesActivity.class));
                            break;
                        } else {
                            Toast.makeText(activity, activity.words.getNo_series(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    case 2:
                        // Marks the home activity as changing playlist before it is finished.
                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                        // playlist screen, and is_home is passed as true.
                        activity.isChangingPlaylist = true;
                        Intent intent = new Intent(activity, XCChangePlaylistActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("is_home", true);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 3:
                        if (((Realm) TaggedWrapper.getRealmInstance().target).where(MovieModel.class).findAll().size() > 0) {
                            // Uses the result launcher rather than startActivity, so the movie
                            // screen's result is delivered to the callback registered with that
                            // launcher.
                            launcher.launch(new Intent(activity, XCMovieActivity.class));
                            break;
                        } else {
                            Toast.makeText(activity, activity.words.getNo_movies(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    case 4:
                        activity.showExitDialog();
                        break;
                    case 5:
                        // Live TV requires stored EPGChannel rows. The TV or mobile player is
                        // chosen by isTvDevice, and category_pos -1 is passed because no category
                        // was picked.
                        if (((Realm) TaggedWrapper.getRealmInstance().target).where(EPGChannel.class).findAll().size() > 0) {
                            Intent intent2;
                            if (DateFormats.isTvDevice(activity)) {
                                intent2 = new Intent(activity, XCLiveActivity.class);
                            } else {
                                intent2 = new Intent(activity, XCMobileLiveActivity.class);
                            }
                             intent2.putExtra("category_pos", -1);
                            launcher.launch(intent2);
                            break;
                        } else {
                            Toast.makeText(activity, activity.words.getNo_channels(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    case 6:
                        // Catch-up is offered only outside M3U mode; in M3U mode a "no EPG
                        // available" toast is shown.
                        if (!activity.isM3uMode) {
                            activity.startActivity(new Intent(activity, XCCatchUpCategoryActivity.class));
                            break;
                        } else {
                            Toast.makeText(activity, activity.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                }
                break;

            case 1:
                MovieModel selected1 = (MovieModel) item;
                int position = XCHomeActivity.INITIAL_POSITION;
                if (!cycle) {
                    break;
                } else {
                    Intent intent2 = new Intent(activity, XCMovieInfoActivity.class);
                    intent2.putExtra("name", selected1.getName());
                    intent2.putExtra("stream_id", selected1.getStream_id());
                    // Outside M3U mode the category name is looked up by scanning movieCategories
                    // for the first id equal to the movie's category_id, ignoring case, and it
                    // stays "All" if none matches. For example, category_id "12" against a
                    // category with id "12" named "Action" gives "Action". In M3U mode the model's
                    // own category name is used.
                    if (!activity.isM3uMode) {
                        String name = "All";
                        Iterator it2 = PurpleApp.movieCategories.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            CategoryModel next = (CategoryModel) it2.next();
                            if (selected1.getCategory_id().equalsIgnoreCase(next.getId())) {
                                name = next.getName();
                                break;
                            }
                        }
                        intent2.putExtra("category_name", name);
                    } else {
                        intent2.putExtra("category_name", selected1.getCategory_name());
                    }
                    activity.intentLauncher.launch(intent2);
                    break;
                }

            default:
                EPGChannel selected2 = (EPGChannel) item;


                ActivityResultLauncher launcher1 = activity.intentLauncher;
                // Stored before the cycle check, so merely focusing a channel still updates
                // favoritePosition.
                activity.favoritePosition = pos;
                final boolean isEnter1 = cycle;
                if (isEnter1) {
                    // Category filtering runs before the scan of liveCategories below.
                    CategoryFilters.filterRowCategories(activity, activity.session.getCategoryList());
                    // If any live category has the id "fav_id" (ignoring case), the loop stops at
                    // the first one and opens the player with category_pos 2 and channel_pos set
                    // to the list position pos. Only when the scan finds none does the loop's exit
                    // branch work out the channel's real category and index.
                    Iterator it = PurpleApp.liveCategories.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            Intent intent3;
                            if (DateFormats.isTvDevice(activity)) {
                                intent3 = new Intent(activity, XCLiveActivity.class);
                            } else {
                                intent3 = new Intent(activity, XCMobileLiveActivity.class);
                            }
                            intent3.putExtra("category_pos", activity.findCategoryIndex(selected2.getCategory_name(), selected2.getCategory_id()));
                            // Repeats the same findCategoryIndex call to get the index used to
                            // pick the CategoryModel from activity.categories.
                            int pos3 = activity.findCategoryIndex(selected2.getCategory_name(), selected2.getCategory_id());
                            String name2 = selected2.getName();
                            // Defaults to 0 when no channel in the category has a matching name.
                            // The loop below keeps the first match ignoring case; for example,
                            // with channels "BBC" and "CNN" and the name "cnn", channelPosition
                            // becomes 1.
                            int channelPosition = 0;
                            // An empty filter string is passed, so the query covers the whole
                            // category rather than a search result.
                            RealmResults channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) activity.categories.get(pos3), "", activity.isM3uMode);
                            int i = 0;
                            while (true) {
                                if (i >= channels.size()) {
                                    break;
                                } else if (name2.equalsIgnoreCase(((EPGChannel) channels.get(i)).getName())) {
                                    channelPosition = i;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            intent3.putExtra("channel_pos", channelPosition);
                            launcher1.launch(intent3);
                            break;
                        } else if (((CategoryModel) it.next()).getId().equalsIgnoreCase("fav_id")) {
                            Intent intent4;
                            if (DateFormats.isTvDevice(activity)) {
                                intent4 = new Intent(activity, XCLiveActivity.class);
                            } else {
                                intent4 = new Intent(activity, XCMobileLiveActivity.class);
                            }
                            intent4.putExtra("category_pos", 2);
                            intent4.putExtra("channel_pos", pos);
                            launcher1.launch(intent4);
                            break;
                        }
                    }
                }
                break;

        }
    }

}
