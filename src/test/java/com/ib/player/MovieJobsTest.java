/*
 * Exercises the movie screens, plus one series info screen, on TV and phone layouts against stub
 * backend, provider and movie-database servers. tv() stores the layout choice in the
 * AccountSession preferences before each screen is built. Screens are built directly with name,
 * stream_id and category_name extras. Where a screen should move on, the test only reads the
 * Intent it started via next() and checks its target and extras. Assertions cover joined screen
 * text, MovieModel rows in Realm, rating bars, and the player's position, URL, error and duration.
 */
package com.ib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.common.C;

import app.category.TaggedWrapper;
import app.ui2.VodFragment;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.activities.XCMoviePlayerActivity;
import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.mobile.activities.MobileHomeActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;
import com.ib.player.xc.mobile.activities.MobileVodInfoActivity;
import com.ib.player.xc.model.MovieModel;

import io.realm.Realm;

import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import session.AccountSession;
import stubs.BackendServer;
import stubs.MovieDbServer;
import stubs.ProviderServer;

/** The movie screens behind the licence check, TV and mobile, from the grid to the player. */
@RunWith(RobolectricTestRunner.class)
public class MovieJobsTest {
    private BackendServer backend;
    private ProviderServer provider;
    private MovieDbServer movieDb;

    @Before
    public void openPlaylist() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PurpleApp.serverIndex = 0;
        backend = new BackendServer("7.99");
        provider = new ProviderServer(Path.of("stubs/data/catalogue.json"));
        // The movie-database stub serves the same catalogue file, so plots, cast and ids agree
        // with the provider's movies.
        movieDb = new MovieDbServer(Path.of("stubs/data/catalogue.json"));
        System.setProperty("backend.url", backend.url());
        // Points the app at the movie-database stub before the launch below.
        System.setProperty("tmdb.url", movieDb.url());
        MainActivity main = Screen.launch();
        Screen.openPlaylist(main, provider.playlistUrl("demo", "demo"), "general");
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
        movieDb.stop();
    }

    private static void tv(boolean on) {
        // commit writes synchronously, so the device type is stored before the next activity reads
        // it.
        new AccountSession(RuntimeEnvironment.getApplication()).preferences.edit().putString("device_type", on ? "tv" : "phone").commit();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Reads the Intent started from this activity; with none started, next is null and the
        // following line throws.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void tap(View view) {
        // A down at time 0 and an up at 10 ms at the same point make a short tap, reaching views
        // that react to touches rather than to performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static <T extends Activity> T start(Class<T> screen, String name, String streamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("name", name).putExtra("stream_id", streamId);
        // category_name is always Action; streamId may be null, as in the phone tests that
        // identify the movie only by name.
        return Robolectric.buildActivity(screen, intent.putExtra("category_name", "Action")).setup().get();
    }

    private static void shows(String part) {
        // The whole screen text is the failure message, so a mismatch shows what was on screen.
        assertTrue(Screen.text(), Screen.text().contains(part));
    }

    private static MovieModel movie(String name) {
        // Returns null when no movie has that name, and the callers then throw on the flag read.
        return ((Realm) TaggedWrapper.getRealmInstance().target).where(MovieModel.class).equalTo("name", name).findFirst();
    }

    @Test
    public void tvGridListsACategoryAndOpensTheInfo() {
        tv(true);
        XCMovieActivity grid = Robolectric.buildActivity(XCMovieActivity.class).setup().get();
        Screen.settle(500);
        // Position 3 of the category grid is Action, as the text check below confirms: two movies
        // ordered by date added, each with its rating.
        grid.categoryGrid.getLayoutManager().findViewByPosition(3).performClick();
        Screen.settle(500);
        shows("Action(2)\nOrder by date added\nDesert Signal\n6.1\nHarbour Run\n7.4");
        // Position 1 in that order is Harbour Run, whose stream id is 201.
        grid.movieGrid.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("201", next(grid, XCMovieInfoActivity.class).getStringExtra("stream_id"));
    }

    @Test
    public void tvGridWithEveryCategoryHiddenCloses() {
        tv(true);
        AccountSession session = new AccountSession(RuntimeEnvironment.getApplication());
        // Hides the id of every queue category, leaving the grid nothing to show, so the screen
        // must finish as soon as it is built.
        session.setQueueHiddenIds(session.getQueueCategories().stream().map(CategoryModel::getId).collect(Collectors.toList()));
        assertTrue(Robolectric.buildActivity(XCMovieActivity.class).setup().get().isFinishing());
    }

    @Test
    public void tvInfoShowsPlotCastAndFavouriteThenPlays() {
        tv(true);
        XCMovieInfoActivity info = start(XCMovieInfoActivity.class, "Harbour Run", "201");
        Screen.settle(1500);
        shows("A courier races the tide across a flooded port.\nPlay\nTrailer\nCast\nMo Kent\nJonah Reef\nIvy Sol\nHarbour Master");
        info.favoriteLayout.performClick();
        Screen.settle(300);
        assertTrue(movie("Harbour Run").isIs_favorite());
        info.playLayout.performClick();
        Intent play = next(info, XCMoviePlayerActivity.class);
        // The play Intent carries the id the movie-database stub gave for Harbour Run.
        assertEquals("9001", play.getStringExtra("tmdb_id"));
    }

    @Test
    public void tvPlayerResumesTheProviderStream() {
        tv(true);
        ((Realm) TaggedWrapper.getRealmInstance().target).executeTransaction(r -> movie("Harbour Run").setTime(95000));
        XCMoviePlayerActivity player = start(XCMoviePlayerActivity.class, "Harbour Run", "201");
        Screen.settle(300);
        shows("Resume\nResume playback from the last position?\n[No]\n[Yes]");
        player.resumeDialog.okButton.performClick();
        // Read straight after the click with no settle, so the seek has to be applied at once.
        assertEquals(95000, player.player.getCurrentPosition());
        assertEquals(provider.url() + "/movie/demo/demo/201.mp4", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Screen.settle(1000);
        // The settle lets the provider stream load, and no player error may follow.
        assertNull(player.player.getPlayerError());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvResumeQuestionClosesOnYes() throws Exception {
        Screen.leanback();
        tv(true);
        ((Realm) TaggedWrapper.getRealmInstance().target).executeTransaction(r -> movie("Harbour Run").setTime(130000));
        XCMoviePlayerActivity player = start(XCMoviePlayerActivity.class, "Harbour Run", "201");
        Screen.settle(300);
        // Right moves focus from No to Yes, the order shown on screen, and centre confirms it; the
        // player must then sit at 130000 ms with the question gone.
        Screen.keys(player.resumeDialog.getView(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(130000, player.player.getCurrentPosition());
        assertFalse(Screen.text(), Screen.text().contains("Resume playback from the last position?"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvInfoRatingBarsShowTheTenBasedRating() {
        Screen.leanback();
        tv(true);
        XCMovieInfoActivity movie = start(XCMovieInfoActivity.class, "Harbour Run", "201");
        Screen.settle(1500);
        // The bar shows the listed rating of 7.4 unchanged, not scaled to another range; 0.01
        // allows for float rounding.
        assertEquals(7.4f, movie.ratingBar.getRating(), 0.01f);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XCSeriesInfoActivity.class).putExtra("series_id", "301");
        XCSeriesInfoActivity series = Robolectric.buildActivity(XCSeriesInfoActivity.class, open).setup().get();
        Screen.settle(1500);
        // Series 301 follows the same rule with its rating of 8.6.
        assertEquals(8.6f, series.ratingBar.getRating(), 0.01f);
    }

    @Test
    public void mobileMovieTabOpensTheInfo() {
        tv(false);
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        home.moviesTab.performClick();
        Screen.settle(500);
        // The phone list holds all three movies; position 2 in that order is Harbour Run.
        shows("Order by date added\nBorrowed Wedding\n8.2\nDesert Signal\n6.1\nHarbour Run\n7.4");
        VodFragment vod = (VodFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tap(vod.movieGrid.getLayoutManager().findViewByPosition(2));
        assertEquals("Harbour Run", next(home, MobileVodInfoActivity.class).getStringExtra("name"));
    }

    @Test
    public void mobileInfoShowsDirectorCastAndFavouriteThenPlays() {
        tv(false);
        MobileVodInfoActivity info = start(MobileVodInfoActivity.class, "Desert Signal", null);
        Screen.settle(1500);
        shows("Desert Signal\n01h 45min\n2019\nAction, Mystery\nPlay\nAdd to favourites\n"
                + "Two engineers chase a signal nobody sent.\nDirector\nTom Rhee\nCast\nLu Vance");
        // Desert Signal's listed rating is 6.1, shown unchanged on the bar.
        assertEquals(6.1f, info.ratingBar.getRating(), 0.01f);
        tap(info.favoriteLayout);
        Screen.settle(300);
        assertTrue(movie("Desert Signal").isIs_favorite());
        tap(info.playLayout);
        assertEquals("Desert Signal", next(info, MobileMoviePlayerActivity.class).getStringExtra("name"));
    }

    @Test
    public void mobilePlayerPlaysTheProviderStream() {
        tv(false);
        MobileMoviePlayerActivity player = start(MobileMoviePlayerActivity.class, "Desert Signal", null);
        // The URL is checked before any settle, so the media item must be set while the screen is
        // being created.
        assertEquals(provider.url() + "/movie/demo/demo/202.mkv", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // a loaded machine may take longer than usual to read the stream's length
        for (int i = 0; i < 50 && player.player.getDuration() == C.TIME_UNSET; i++) Screen.settle(200);
        assertNull(player.player.getPlayerError());
        // The stub's stream for 202 lasts 2000 ms.
        assertEquals(2000, player.player.getDuration());
    }
}
