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

import androidx.media3.exoplayer.ExoPlayer;

import app.category.TaggedWrapper;

import com.google.gson.Gson;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.xc.activities.*;
import com.ib.player.xc.mobile.activities.*;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.settle(1500);
        main.appInfo = new Gson().fromJson("{result:[{id:'1',name:'Demo',url:'" + provider.playlistUrl("demo", "demo") + "',type:'general',is_protected:'0'}]}", AppInfoModel.class);
        main.openPlaylist();
        for (int i = 0; i < 100 && !main.isFinishing(); i++) Screen.settle(100);
        main.getWindow().getDecorView().setVisibility(View.GONE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        Screen.settle(1500);
        return activity;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void shows(String text) {
        assertTrue(Screen.text(), Screen.text().contains(text));
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Screen.settle(500);
    }

    private String url(String file) {
        return provider.url() + "/series/demo/demo/" + file;
    }

    private static String playing(ExoPlayer player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void tvSeriesGridOpensTheSeries() {
        XCSeriesActivity grid = start(XCSeriesActivity.class, null);
        shows("Drama\n1\nAll(1)");
        grid.seriesGrid.getChildAt(0).performClick();
        assertEquals("301", next(grid, XCSeriesInfoActivity.class).getStringExtra("series_id"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvRemoteLeavesAllForAnotherCategory() throws Exception {
        Screen.leanback();
        var grid = Robolectric.buildActivity(XCSeriesActivity.class).setup();
        Screen.settle(1500);
        Screen.keys(grid.get().categoryGrid, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Screen.settle(500);
        shows("Drama(1)");
        // the Realm stand-in outlives the test: its leanback grid, left open, would take later tests' changes
        grid.pause().stop().destroy();
    }

    @Test
    public void tvSeriesInfoShowsSeasonsKeepsFavouriteAndResumes() {
        Intent open = new Intent().putExtra("series_id", "301");
        XCSeriesInfoActivity info = start(XCSeriesInfoActivity.class, open);
        shows("Season 1\nSeason 2\nThe Lamp");
        info.favoriteButton.performClick();
        info.seasonGrid.getChildAt(1).performClick();
        info.episodeGrid.getChildAt(0).performClick();
        Screen.settle(500);
        assertEquals(1, next(info, XCSeriesPlayActivity.class).getIntExtra("season_pos", -1));
        info.finish();
        XCSeriesInfoActivity again = start(XCSeriesInfoActivity.class, open);
        assertEquals(1, again.seasonPosition);
        shows("Season 2\nReturn");
        assertTrue(again.isFavorite);
    }

    @Test
    public void tvEpisodePlayerPlaysTheEpisodeThenTheNext() {
        XCSeriesInfoActivity info = start(XCSeriesInfoActivity.class, new Intent().putExtra("series_id", "301"));
        info.playButton.performClick();
        // read before the two-second stream can end and hand on to the next episode
        var controller = Robolectric.buildActivity(XCSeriesPlayActivity.class, next(info, XCSeriesPlayActivity.class)).create();
        assertEquals(url("30101.mp4"), playing(controller.get().player));
        XCSeriesPlayActivity player = controller.start().resume().visible().get();
        Screen.settle(3000);
        assertEquals(url("30102.mp4"), playing(player.player));
        assertEquals("Season 1 - Fog", player.titleText.getText().toString());
    }

    @Test
    public void mobileSeriesTabOpensInfoEpisodesAndPlayer() {
        MobileHomeActivity home = start(MobileHomeActivity.class, null);
        home.seriesTab.performClick();
        Screen.settle(500);
        tap(((app.ui2.SeriesFragment) home.fragments.get(2)).seriesList.getChildAt(0));
        MobileSeriesInfoActivity info = start(MobileSeriesInfoActivity.class, next(home, MobileSeriesInfoActivity.class));
        shows("Kai Dunn\nCast\nAnn Roe, Sam Pike\nSeason\nAll episodes\nSee all\nS1 .E1\nS1 .E2");
        tap(info.seeAllLabel);
        EpisodeActivity episodes = start(EpisodeActivity.class, next(info, EpisodeActivity.class));
        tap(episodes.episodeList.getChildAt(1));
        MobileEpisodePlayerActivity player = start(MobileEpisodePlayerActivity.class, next(episodes, MobileEpisodePlayerActivity.class));
        assertEquals(url("30102.mp4"), playing(player.player));
        player.previousButton.performClick();
        assertEquals(url("30101.mp4"), playing(player.player));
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
