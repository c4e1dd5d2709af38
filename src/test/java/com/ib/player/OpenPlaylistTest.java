/*
 * Checks what opening a playlist through MainActivity leaves behind: the next screen it starts,
 * the playlist type kept in preferences, the Realm row counts and the order of the live category
 * rows. It also covers the failure paths with their toasts. The setup empties the channel, movie,
 * series and episode tables, so each count reflects only the playlists the test opened. nextScreen
 * reads the Intent the launcher started and turns its class name into a Class, so screens can be
 * compared with assertEquals.
 */
package com.ib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import app.category.TaggedWrapper;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.stalker.activities.StalkerHomeActivity;
import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.mobile.activities.MobileChangePlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileHomeActivity;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import session.AccountSession;
import stubs.BackendServer;
import stubs.PortalServer;
import stubs.ProviderServer;

/** Opening a playlist behind the licence check: login, catalogue into the database, the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenPlaylistTest {
    private BackendServer backend;
    private ProviderServer provider;
    private PortalServer portal;
    private Realm realm;

    @Before
    public void servers() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PurpleApp.serverIndex = 0;
        backend = new BackendServer("7.99");
        provider = new ProviderServer(Path.of("stubs/data/catalogue.json"));
        portal = new PortalServer(Path.of("stubs/data/catalogue.json"));
        System.setProperty("backend.url", backend.url());
        // The same Realm instance the app writes through, so the test sees the stored catalogue
        // directly.
        realm = (Realm) TaggedWrapper.getRealmInstance().target;
        // One transaction clears all four tables before the test opens anything.
        realm.executeTransaction(r -> {
            r.where(EPGChannel.class).findAll().deleteAllFromRealm();
            r.where(MovieModel.class).findAll().deleteAllFromRealm();
            r.where(SeriesModel.class).findAll().deleteAllFromRealm();
            r.where(EpisodeModel.class).findAll().deleteAllFromRealm();
        });
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
        portal.stop();
    }

    private MainActivity open(String url) {
        // Most tests open a playlist of type general; the portal tests pass their own type.
        return open(url, "general");
    }

    /** The launcher after the backend's answer, then the playlist of the given URL and type opened from it. */
    private MainActivity open(String url, String type) {
        MainActivity activity = Screen.launch();
        Screen.openPlaylist(activity, url, type);
        return activity;
    }

    private static Class<?> nextScreen(MainActivity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Gives null both when nothing was started and when the Intent names no component.
        return next == null ? null : next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded becomes an assertion failure naming it, rather than a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void xtreamPlaylistIsStoredAndOpensHome() {
        MainActivity activity = open(provider.playlistUrl("demo", "demo"));
        assertEquals(MobileHomeActivity.class, nextScreen(activity));
        assertEquals("xc", activity.prefs.getPlaylistType());
        // The stub catalogue yields 4 channels, 3 movies and 1 series.
        assertEquals(4, realm.where(EPGChannel.class).findAll().size());
        assertEquals(3, realm.where(MovieModel.class).findAll().size());
        assertEquals(1, realm.where(SeriesModel.class).findAll().size());
        List<CategoryModel> live = activity.prefs.getRowCategories();
        // The fixed rows come first in the order resume, all, favourites, and the provider's
        // categories follow from index 3, starting with News.
        assertEquals("resume_id", live.get(0).getId());
        assertEquals("all_id", live.get(1).getId());
        assertEquals("fav_id", live.get(2).getId());
        assertEquals("News", live.get(3).getName());
        // the home screen shows the stored catalogue
        Robolectric.buildActivity(MobileHomeActivity.class).setup();
        Screen.settle(1000);
        // The home screen shows each category with its channel count; News holds two channels.
        assertTrue(Screen.text(), Screen.text().contains("News\n2 channels"));
    }

    @Test
    public void storedPositionPastTheListOpensTheFirstPlaylist() {
        // Position 3 points past the stored playlists, so opening has to fall back to the first
        // one and still reach home.
        new AccountSession(RuntimeEnvironment.getApplication()).preferences.edit().putInt("playlist_position", 3).commit();
        assertEquals(MobileHomeActivity.class, nextScreen(open(provider.playlistUrl("demo", "demo"))));
    }

    @Test
    public void m3uPlaylistIsSortedByUrlAndOpensHome() {
        MainActivity activity = open(provider.m3uUrl("demo", "demo"));
        assertEquals(MobileHomeActivity.class, nextScreen(activity));
        assertEquals("m3u", activity.prefs.getPlaylistType());
        assertEquals(4, realm.where(EPGChannel.class).findAll().size());
        assertEquals(3, realm.where(MovieModel.class).findAll().size());
        assertEquals(1, realm.where(SeriesModel.class).findAll().size());
        // The M3U route also stores the three episodes as separate rows.
        assertEquals(3, realm.where(EpisodeModel.class).findAll().size());
    }

    @Test
    public void changedPlaylistReplacesTheStoredCatalogueOfEqualSize() {
        open(provider.playlistUrl("demo", "demo"));
        open(provider.m3uUrl("demo", "demo"));
        for (MovieModel movie : realm.where(MovieModel.class).findAll()) {
            // The movie name is the failure message, so a movie left without a category is named.
            assertNotNull(movie.getName(), movie.getCategory_name());
        }
        Robolectric.buildActivity(XCHomeActivity.class).setup();
        Screen.settle(1000);
        // The home screen built afterwards must show the movies of the replacing playlist.
        assertTrue(Screen.text(), Screen.text().contains("Harbour Run"));
    }

    @Test
    public void expiredAccountAndWrongCredentialsGiveTheirMessages() {
        MainActivity expired = open(provider.playlistUrl("old", "old"));
        // showedToast checks every toast shown during the test, not only the latest.
        assertTrue(ShadowToast.showedToast("The account has expired"));
        assertEquals(MobileChangePlaylistActivity.class, nextScreen(expired));
        MainActivity wrong = open(provider.playlistUrl("demo", "wrong"));
        assertTrue(ShadowToast.showedToast("Incorrect username or password"));
        // Wrong credentials give both the login message and the general failure message.
        assertTrue(ShadowToast.showedToast("The playlist is not working"));
        assertEquals(MobileChangePlaylistActivity.class, nextScreen(wrong));
        // Neither failed login may leave channels in the database.
        assertEquals(0, realm.where(EPGChannel.class).findAll().size());
    }

    @Test
    public void silentProviderEndsOnTheChangePlaylistScreen() throws Exception {
        int port;
        // Binding to port 0 takes a free port, and closing the socket leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        MainActivity activity = open("http://127.0.0.1:" + port + "/get.php?username=demo&password=demo");
        assertTrue(ShadowToast.showedToast("The playlist is not working"));
        assertEquals(MobileChangePlaylistActivity.class, nextScreen(activity));
    }

    @Test
    public void portalPlaylistLogsInAndShowsItsGenres() {
        // An Xtream playlist is opened first, so the portal login below has to replace its
        // catalogue.
        open(provider.playlistUrl("demo", "demo"));
        MainActivity activity = open(portal.url(), "portal");
        assertEquals(StalkerHomeActivity.class, nextScreen(activity));
        // The portal's catalogue also yields 4 channels.
        assertEquals(4, realm.where(EPGChannel.class).findAll().size());
        Robolectric.buildActivity(StalkerHomeActivity.class).setup();
        Screen.settle(1000);
        // Both the home menu and the portal's genres must be on the screen.
        assertTrue(Screen.text(), Screen.text().contains("Live TV\nCatch up") && Screen.text().contains("News\nSports\nAdult XXX"));
    }

    @Test
    public void silentPortalEndsOnTheChangePlaylistScreen() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The same closed-port trick as above, this time for a portal playlist.
        MainActivity activity = open("http://127.0.0.1:" + port, "portal");
        assertEquals(MobileChangePlaylistActivity.class, nextScreen(activity));
        assertTrue(ShadowToast.showedToast("The playlist is not working"));
    }
}
