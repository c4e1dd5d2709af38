/*
 * Exercises the series, episode player and search screens in both the TV and the phone variant.
 * Setup starts both servers, deletes every stored SeriesModel row, opens a general playlist
 * through the launcher, hides the launcher's window and clears recorded activity starts. After
 * that, next() sees only starts made by the test itself. The helpers work together: start() builds
 * and settles an activity, next() pops and checks a start, and tv() switches the stored
 * device_type. watchPartWay() and seekPartWay() play an episode partway before leaving it. Several
 * tests close one info screen and open a new one to check what it brings back from storage.
 */
package com.ib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.category.TaggedWrapper;
import app.grid.EpisodeViewHolder;
import app.guide.MoreEpisodesFragment;
import app.list2.EpisodeHolder2;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.xc.activities.*;
import com.ib.player.xc.activities.mobile.XCMobileSeriesPlayer;
import com.ib.player.xc.mobile.activities.*;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;

import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import session.AccountSession;
import stubs.BackendServer;
import stubs.ProviderServer;

/** The series and search screens, behind the licence check, with the Xtream playlist loaded. */
@RunWith(RobolectricTestRunner.class)
public class SeriesJobsTest {
    private BackendServer backend;
    private ProviderServer provider;

    @Before
    public void playlist() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PurpleApp.serverIndex = 0;
        backend = new BackendServer("7.99");
        provider = new ProviderServer(Path.of("stubs/data/catalogue.json"));
        System.setProperty("backend.url", backend.url());
        ((Realm) TaggedWrapper.getRealmInstance().target).executeTransaction(r -> r.where(SeriesModel.class).findAll().deleteAllFromRealm());
        MainActivity main = Screen.launch();
        Screen.openPlaylist(main, provider.playlistUrl("demo", "demo"), "general");
        // Hiding the launcher's decor view keeps its texts out of Screen.text(), which skips any
        // window whose root is not shown.
        main.getWindow().getDecorView().setVisibility(View.GONE);
        // Drops the starts made while loading, so the first next() in a test returns the test's
        // own start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass aims the intent at cls, so an intent popped by next() can be reused to build
        // that activity. A null intent lets Robolectric build the activity with its default
        // intent.
        T activity = Robolectric.buildActivity(cls, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        Screen.settle(1500);
        return activity;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // Compares full class names, unlike the short names checked in the playlist tests.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tv(boolean on) {
        // commit() writes at once, so the next activity built reads the new device_type.
        new AccountSession(RuntimeEnvironment.getApplication()).preferences.edit().putString("device_type", on ? "tv" : "phone").commit();
    }

    private static void shows(String text) {
        assertTrue(Screen.text(), Screen.text().contains(text));
    }

    private static void tap(View view) {
        // Touches at (1,1) with the current uptime, then allows half a second for the result.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Screen.settle(500);
    }

    /**
     * Builds an episode stream URL as the provider serves it; for example, url("30101.mp4") gives
     * the provider URL followed by /series/demo/demo/30101.mp4.
     */
    private String url(String file) {
        return provider.url() + "/series/demo/demo/" + file;
    }

    /** Plays the started episode to two and a half of its four minutes, then leaves the player. */
    private static <T extends Activity> void watchPartWay(Class<T> screen, Intent intent, Function<T, ExoPlayer> player) {
        watchPartWay(screen, intent, player, p -> { });
    }

    /** The same, with what the user does in the player before leaving it. */
    private static <T extends Activity> void watchPartWay(Class<T> screen, Intent intent, Function<T, ExoPlayer> player, Consumer<T> then) {
        // The controller is kept so that pause().stop() can leave the player as a user would,
        // before an info screen is reopened to check the stored progress.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        seekPartWay(controller.get(), player);
        then.accept(controller.get());
        controller.pause().stop();
    }

    /**
     * Seeks the playing episode to two and a half minutes once its length is read: the stand-in's episode plays faster than
     * real time here, and one that ends starts again in a new player.
     */
    private static <T extends Activity> void seekPartWay(T screen, Function<T, ExoPlayer> player) {
        // Polls up to 100 times with a 200 ms settle, about 20 s in all, until the player is READY
        // and knows its duration. player.apply is called on every pass because the screen may have
        // swapped in a new ExoPlayer.
        for (int i = 0; i < 100; i++) {
            ExoPlayer exo = player.apply(screen);
            if (exo != null && exo.getPlaybackState() == Player.STATE_READY && exo.getDuration() != C.TIME_UNSET) break;
            Screen.settle(200);
        }
        // The player is fetched again for the same reason; 150_000 ms is two and a half minutes.
        player.apply(screen).seekTo(150_000);
    }

    /** The visibility of the progress bar of the episode row at position, checked to be title's row. */
    private static int progressBar(XCSeriesInfoActivity info, int position, String title) {
        // The row must already be laid out, since findViewHolderForAdapterPosition returns null
        // for a position that is not attached.
        EpisodeHolder2 row = (EpisodeHolder2) info.episodeGrid.findViewHolderForAdapterPosition(position);
        // The title check makes sure the row at this position is the episode the test means.
        assertEquals(title, row.title.getText().toString());
        return row.progressBar.getVisibility();
    }

    private static String playing(ExoPlayer player) {
        // The URI of the current media item, that is, the stream the player was handed.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * The grid's first item is series 301; clicking it must start the info screen with that id.
     */
    @Test
    public void tvSeriesGridOpensTheSeries() {
        XCSeriesActivity grid = start(XCSeriesActivity.class, null);
        shows("Drama\n1\nAll(1)");
        grid.seriesGrid.getChildAt(0).performClick();
        assertEquals("301", next(grid, XCSeriesInfoActivity.class).getStringExtra("series_id"));
    }

    /**
     * Runs in a landscape 960x540dp configuration with the leanback feature on, so the TV layout
     * and remote focus are in use.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvRemoteLeavesAllForAnotherCategory() throws Exception {
        Screen.leanback();
        var grid = Robolectric.buildActivity(XCSeriesActivity.class).setup();
        Screen.settle(1500);
        // The keys go to the window holding the category grid: two DOWN presses, then CENTER on
        // the focused category.
        Screen.keys(grid.get().categoryGrid, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Screen.settle(500);
        shows("Drama(1)");
        // the Realm stand-in outlives the test: its leanback grid, left open, would take later tests' changes
        grid.pause().stop().destroy();
    }

    /**
     * The season, the episode chosen and the favourite flag set on one info screen must come back
     * on a new one.
     */
    @Test
    public void tvSeriesInfoShowsSeasonsKeepsFavouriteAndResumes() {
        tv(true);
        Intent open = new Intent().putExtra("series_id", "301");
        XCSeriesInfoActivity info = start(XCSeriesInfoActivity.class, open);
        shows("Season 1\nSeason 2\nThe Lamp");
        info.favoriteButton.performClick();
        // Season index 1 is Season 2, and its first episode is clicked, so the player intent must
        // carry season_pos 1.
        info.seasonGrid.getChildAt(1).performClick();
        info.episodeGrid.getChildAt(0).performClick();
        Screen.settle(500);
        assertEquals(1, next(info, XCSeriesPlayActivity.class).getIntExtra("season_pos", -1));
        // The first screen is finished before the second opens, so the values checked come from
        // storage rather than from a live instance.
        info.finish();
        XCSeriesInfoActivity again = start(XCSeriesInfoActivity.class, open);
        assertEquals(1, again.seasonPosition);
        shows("Season 2\nReturn");
        assertTrue(again.isFavorite);
    }

    /**
     * Plays the first episode until it ends and hands on to the next, then checks that the info
     * screen resumes at that next episode.
     */
    @Test
    public void tvEpisodePlayerPlaysTheEpisodeThenTheNextWhereTheSeriesResumes() {
        tv(true);
        Intent open = new Intent().putExtra("series_id", "301");
        XCSeriesInfoActivity info = start(XCSeriesInfoActivity.class, open);
        info.playButton.performClick();
        // read before the two-second stream can end and hand on to the next episode
        var controller = Robolectric.buildActivity(XCSeriesPlayActivity.class, next(info, XCSeriesPlayActivity.class)).create();
        assertEquals(url("30101.mp4"), playing(controller.get().player));
        XCSeriesPlayActivity player = controller.start().resume().visible().get();
        // Three seconds is longer than the two-second stream, so by now the player has moved on to
        // 30102.
        Screen.settle(3000);
        assertEquals(url("30102.mp4"), playing(player.player));
        assertEquals("Season 1 - Fog", player.titleText.getText().toString());
        info.finish();
        // episodePosition 1 is the second episode, the one playing when the player was left.
        assertEquals(1, start(XCSeriesInfoActivity.class, open).episodePosition);
    }

    @Test
    public void tvAndPhoneSeriesInfoShowTheProgressOfEpisodesWatchedPartWay() {
        Intent open = new Intent().putExtra("series_id", "301");
        tv(true);
        XCSeriesInfoActivity info = start(XCSeriesInfoActivity.class, open);
        info.seasonGrid.getChildAt(1).performClick();
        info.episodeGrid.getChildAt(0).performClick();
        watchPartWay(XCSeriesPlayActivity.class, next(info, XCSeriesPlayActivity.class), p -> p.player);
        info.finish();
        // Reopened with the phone device type; the rows shown first are season 2's, so position 0
        // is Return, the episode just left partway.
        tv(false);
        info = start(XCSeriesInfoActivity.class, open);
        assertEquals(View.VISIBLE, progressBar(info, 0, "Return"));
        info.seasonGrid.getChildAt(0).performClick();
        // Scrolls first and settles, so a holder for position 1 exists before it is looked up.
        info.episodeGrid.scrollToPosition(1);
        Screen.settle(300);
        info.episodeGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        watchPartWay(XCMobileSeriesPlayer.class, next(info, XCMobileSeriesPlayer.class), p -> p.player);
        info.finish();
        info = start(XCSeriesInfoActivity.class, open);
        assertEquals(View.VISIBLE, progressBar(info, 1, "Fog"));
    }

    @Test
    public void phoneSeriesInfoPlaysEpisodesInThePhonePlayerWhereTheSeriesResumes() {
        tv(false);
        Intent open = new Intent().putExtra("series_id", "301");
        XCSeriesInfoActivity info = start(XCSeriesInfoActivity.class, open);
        info.playButton.performClick();
        XCMobileSeriesPlayer player = start(XCMobileSeriesPlayer.class, next(info, XCMobileSeriesPlayer.class));
        assertEquals(url("30101.mp4"), playing(player.player));
        // The next button moves to the second episode, where the reopened info screen must resume.
        player.nextButton.performClick();
        info.finish();
        assertEquals(1, start(XCSeriesInfoActivity.class, open).episodePosition);
    }

    @Test
    public void mobileSeriesTabOpensInfoEpisodesAndPlayer() {
        MobileHomeActivity home = start(MobileHomeActivity.class, null);
        home.seriesTab.performClick();
        Screen.settle(500);
        // Home fragment index 2 is cast to the series fragment; its first row is touched rather
        // than clicked.
        tap(((app.ui2.SeriesFragment) home.fragments.get(2)).seriesList.getChildAt(0));
        MobileSeriesInfoActivity info = start(MobileSeriesInfoActivity.class, next(home, MobileSeriesInfoActivity.class));
        shows("Kai Dunn\nCast\nAnn Roe, Sam Pike\nSeason\nAll episodes\nSee all\nS1 .E1\nS1 .E2");
        // A float rating, so it is compared within 0.01.
        assertEquals(8.6f, info.ratingBar.getRating(), 0.01f);
        tap(info.seeAllLabel);
        EpisodeActivity episodes = start(EpisodeActivity.class, next(info, EpisodeActivity.class));
        // Child 1 is the second episode, which must play 30102; the previous button must then
        // bring back 30101.
        tap(episodes.episodeList.getChildAt(1));
        MobileEpisodePlayerActivity player = start(MobileEpisodePlayerActivity.class, next(episodes, MobileEpisodePlayerActivity.class));
        assertEquals(url("30102.mp4"), playing(player.player));
        player.previousButton.performClick();
        assertEquals(url("30101.mp4"), playing(player.player));
    }

    @Test
    public void mobileSeriesInfoShowsTheProgressOfAnEpisodeWatchedPartWay() {
        // The mobile info screen is opened by series name, the same extra the mobile search sends.
        Intent open = new Intent().putExtra("name", "Lighthouse Keepers");
        MobileSeriesInfoActivity info = start(MobileSeriesInfoActivity.class, open);
        tap(info.episodesList.getChildAt(1));
        // the part-watched episode is left by picking the first one from the player's episode list
        watchPartWay(MobileEpisodePlayerActivity.class, next(info, MobileEpisodePlayerActivity.class), p -> p.player, p -> {
            p.episodesButton.performClick();
            Screen.settle(500);
            // The seek is repeated after the episodes list opens, so the position is set just
            // before the switch to the first episode.
            seekPartWay(p, q -> q.player);
            tap(((MoreEpisodesFragment) p.getSupportFragmentManager().findFragmentByTag("fragment_episodes")).listView.getChildAt(0));
        });
        info.finish();
        info = start(MobileSeriesInfoActivity.class, open);
        // Position 1 is the episode left partway, so its bar must be visible.
        assertEquals(View.VISIBLE, ((EpisodeViewHolder) info.episodesList.findViewHolderForAdapterPosition(1)).progressBar.getVisibility());
    }

    @Test
    public void xcSearchFindsChannelsMoviesAndSeries() {
        XCSearchActivity search = start(XCSearchActivity.class, null);
        search.searchInput.setText("news");
        Screen.settle(800);
        assertEquals(2, search.liveResults.getAdapter().getItemCount());
        search.searchInput.setText("run");
        Screen.settle(800);
        shows("Movies\nHarbour Run");
        search.searchInput.setText("light");
        Screen.settle(800);
        search.seriesResults.getChildAt(0).performClick();
        assertEquals("301", next(search, XCSeriesInfoActivity.class).getStringExtra("series_id"));
    }

    @Test
    public void mobileSearchFindsSeries() {
        MobileSearchActivity search = start(MobileSearchActivity.class, null);
        search.searchInput.setText("keep");
        Screen.settle(800);
        shows("Series\nLighthouse Keepers");
        tap(search.seriesResults.getChildAt(0));
        assertEquals("Lighthouse Keepers", next(search, MobileSeriesInfoActivity.class).getStringExtra("name"));
    }
}
