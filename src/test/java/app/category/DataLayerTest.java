/*
 * Robolectric tests of the Realm-backed helper that TaggedWrapper.getRealmInstance returns, and of
 * CategoryFilters. Before each test the Realm is emptied of channels, movies and series and
 * refilled with a small fixed catalogue, and the static cachedRows is cleared. Each test then
 * queries or writes through the helper and compares names, order or fields. The write test counts
 * listener calls and polls Screen.settle(100) up to 50 times per wait until every write has
 * reported.
 */
package app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.ResizeListener;
import app.menu.CategoryFilters;

import com.google.gson.Gson;
import com.ib.player.Screen;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.ResumeModel;
import com.ib.player.xc.model.ResumeSeriesModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.AccountSession;

/** The database helper (TaggedWrapper kind 28): its query rules, its writes, and the hidden-category filter. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Gson gson = new Gson();
    /**
     * db holds the Realm in target; the fixture is written straight to that Realm, and results are
     * read back through db.
     */
    private TaggedWrapper db;
    private Realm realm;

    @Before
    public void catalogue() {
        db = TaggedWrapper.getRealmInstance();
        realm = (Realm) db.target;
        // One transaction clears and reinserts the data, so each test starts from the same four
        // channels, three movies and one series, whatever earlier tests wrote.
        realm.executeTransaction(r -> {
            r.where(EPGChannel.class).findAll().deleteAllFromRealm();
            r.where(MovieModel.class).findAll().deleteAllFromRealm();
            r.where(SeriesModel.class).findAll().deleteAllFromRealm();
            // Only World News is a favourite and only Football is locked; World News and City News
            // were watched at times 100 and 300; Night News is in the group that the M3U name
            // search leaves out.
            r.insert(Arrays.asList(
                    channel("{name:'World News',category_id:'1',category_name:'News',is_favorite:true,is_selected:true,selected_time:100}"),
                    channel("{name:'City News',category_id:'1',category_name:'News',is_selected:true,selected_time:300}"),
                    channel("{name:'Football',category_id:'2',category_name:'Sports',is_lock:true}"),
                    channel("{name:'Night News',category_id:'3',category_name:'Adult XXX'}")));
            // Each sort gives a distinct order here: added is 300, 100 and 200, rating is 7.4, 6.1
            // and 8.2, and num order is not alphabetical. Desert Signal and Borrowed Wedding are
            // recent, with recent_mil 5 and 9.
            r.insert(Arrays.asList(
                    gson.fromJson("{name:'Harbour Run',num:1,added:'300',rating:'7.4',category_id:'10',category_name:'Action'}", MovieModel.class),
                    gson.fromJson("{name:'Desert Signal',num:2,added:'100',rating:'6.1',category_id:'10',category_name:'Action',is_recent:true,recent_mil:5}", MovieModel.class),
                    gson.fromJson("{name:'Borrowed Wedding',num:3,added:'200',rating:'8.2',category_id:'11',category_name:'Comedy',is_recent:true,recent_mil:9}", MovieModel.class)));
            r.insert(Arrays.asList(gson.fromJson("{name:'Lighthouse',category_id:'20',category_name:'Drama'}", SeriesModel.class)));
        });
        // cachedRows is static, so an id added by one test would otherwise carry into the next.
        CategoryFilters.cachedRows.clear();
    }

    private EPGChannel channel(String json) {
        return gson.fromJson(json, EPGChannel.class);
    }

    /**
     * Every element is expected to be an EPGChannel or a MovieModel; any other type throws
     * ClassCastException in the cast.
     */
    private static List<String> names(RealmResults results) {
        List<String> names = new ArrayList<>();
        for (Object o : results) {
            names.add(o instanceof EPGChannel ? ((EPGChannel) o).getName() : ((MovieModel) o).getName());
        }
        return names;
    }

    private static CategoryModel category(String id, String name) {
        return new CategoryModel(id, name);
    }

    @Test
    public void channelQueriesKnowTheSpecialIdsAndBothPlaylistKinds() {
        // fav_id, resume_id, lock_id and all_id are special ids; each expected list follows from
        // the flags set in the fixture.
        assertEquals(Arrays.asList("World News"), names(db.queryChannelsByCategoryFilter(category("fav_id", "Favourites"), "", false)));
        // recently watched: newest first
        assertEquals(Arrays.asList("City News", "World News"), names(db.queryChannelsByCategoryFilter(category("resume_id", "Recent"), "", false)));
        assertEquals(Arrays.asList("Football"), names(db.queryChannelsByCategoryFilter(category("lock_id", "Locked"), "", false)));
        // all_id returns all four channels, Night News included.
        assertEquals(4, db.queryChannelsByCategoryFilter(category("all_id", "All"), "", false).size());
        // Xtream matches the category id, M3U the group name (the part after the marker)
        assertEquals(Arrays.asList("World News", "City News"), names(db.queryChannelsByCategoryFilter(category("1", "whatever"), "", false)));
        // With the M3U flag, "Sports", the part after the marker, is matched as the group name, so
        // the id "x" plays no part.
        assertEquals(Arrays.asList("Football"), names(db.queryChannelsByCategoryFilter(category("x", "Kids!@#%Sports"), "", true)));
        // the search is on the name, whatever its case
        assertEquals(Arrays.asList("City News"), names(db.queryChannelsByCategoryFilter(category("1", "News"), "CITY", false)));
    }

    @Test
    public void movieSortCodes() {
        CategoryModel all = category("all_id", "All");
        // Code 1 sorts by added, newest first (300, 200, 100); code 2 sorts by rating, highest
        // first (8.2, 7.4, 6.1).
        assertEquals(Arrays.asList("Harbour Run", "Borrowed Wedding", "Desert Signal"), names(db.queryMoviesByCategorySort(all, "", false, 1)));
        assertEquals(Arrays.asList("Borrowed Wedding", "Harbour Run", "Desert Signal"), names(db.queryMoviesByCategorySort(all, "", false, 2)));
        // Code 3 sorts by name from A to Z; codes 4 and 0 both give num order 1, 2, 3.
        assertEquals(Arrays.asList("Borrowed Wedding", "Desert Signal", "Harbour Run"), names(db.queryMoviesByCategorySort(all, "", false, 3)));
        assertEquals(Arrays.asList("Harbour Run", "Desert Signal", "Borrowed Wedding"), names(db.queryMoviesByCategorySort(all, "", false, 4)));
        assertEquals(Arrays.asList("Harbour Run", "Desert Signal", "Borrowed Wedding"), names(db.queryMoviesByCategorySort(all, "", false, 0)));
        // resume_id ignores the sort code: the last watched comes first
        assertEquals(Arrays.asList("Borrowed Wedding", "Desert Signal"), names(db.queryMoviesByCategorySort(category("resume_id", "Resume"), "", false, 3)));
        // With the M3U flag the category matches the group name "Action", and code 3 still sorts
        // the two matches by name.
        assertEquals(Arrays.asList("Desert Signal", "Harbour Run"), names(db.queryMoviesByCategorySort(category("x", "Action"), "", true, 3)));
    }

    @Test
    public void nameSearchLeavesOutAdultAndLockedCategories() {
        // M3U: adult group names are left out
        assertEquals(Arrays.asList("World News", "City News"), names(db.queryChannelsByName("news", true)));
        // Xtream: the locked category id is left out
        CategoryFilters.cachedRows.add("1");
        // With category 1 in cachedRows, World News and City News drop out, and the
        // case-insensitive search finds only Night News, whose adult group name is not checked in
        // this mode.
        assertEquals(Arrays.asList("Night News"), names(db.queryChannelsByName("NEWS", false)));
    }

    @Test
    public void favouriteAndResumeWritesAreReadBack() {
        // A one-element array lets the lambda count calls, because captured locals must be
        // effectively final.
        int[] done = new int[1];
        ResizeListener listener = () -> done[0]++;
        // Three writes: Football becomes a favourite, Harbour Run gets a resume at 120000 ms and
        // 40 percent, and Lighthouse gets a series resume at season 1, episode 2.
        db.requestLiveStreams("Football", true, listener);
        db.requestEpisodeInfo("Harbour Run", "9001", true, 120000L, 40, listener);
        db.requestPagedStreams("Lighthouse", true, 1, 2, listener);
        // Polls until all three callbacks have arrived or 50 rounds have passed; the assert below
        // fails if any callback is missing.
        for (int i = 0; i < 50 && done[0] < 3; i++) Screen.settle(100);
        assertEquals(3, done[0]);
        // containsAll rather than equals, so the order of the stored names is not checked.
        assertTrue(db.getFavoriteChannelNames().containsAll(Arrays.asList("World News", "Football")));
        ResumeModel resume = null;
        for (Object o : db.getRecentMovieResumes()) if ("Harbour Run".equals(((ResumeModel) o).getName())) resume = (ResumeModel) o;
        assertEquals(120000L, resume.getLast_position());
        assertEquals(40, resume.getPro());
        // the newest resume comes first in the resume category
        assertEquals("Harbour Run", names(db.queryMoviesByCategorySort(category("resume_id", "Resume"), "", false, 0)).get(0));
        ResumeSeriesModel series = (ResumeSeriesModel) db.getRecentSeriesResumes().get(0);
        assertEquals(1, series.getSeason_pos());
        assertEquals(2, series.getEpisode_pos());
        // Passing false removes the favourite again; the fourth callback is awaited the same way.
        db.requestLiveStreams("Football", false, listener);
        for (int i = 0; i < 50 && done[0] < 4; i++) Screen.settle(100);
        // Only World News is left, so the removal drops just the given name.
        assertEquals(Arrays.asList("World News"), db.getFavoriteChannelNames());
    }

    @Test
    public void hiddenCategoriesAreFilteredOut() {
        AccountSession session = new AccountSession(RuntimeEnvironment.getApplication());
        // Hiding id 2 must leave all_id and 1 in their saved order, which shows the filter starts
        // from the live categories saved through the session.
        session.saveLiveCategories(Arrays.asList(category("all_id", "All"), category("1", "News"), category("2", "Sports")));
        CategoryFilters.filterRowCategories(RuntimeEnvironment.getApplication(), Arrays.asList("2"));
        List<String> shown = new ArrayList<>();
        for (CategoryModel c : PurpleApp.liveCategories) shown.add(c.getId());
        assertEquals(Arrays.asList("all_id", "1"), shown);
    }
}
