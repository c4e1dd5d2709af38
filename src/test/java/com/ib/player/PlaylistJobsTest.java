/*
 * Runs the playlist screens end to end under Robolectric: servers() pins ANDROID_ID, grants
 * storage permission, starts a BackendServer and a ProviderServer, points the backend.url system
 * property at the backend and launches MainActivity once. Each test then builds activities
 * directly and drives them through touch(), which settles the main looper after every tap. Results
 * are read from three places: the AccountSession preferences, Screen.text(), and the next started
 * activity via next(). Later steps in a test depend on what earlier steps saved through the
 * session and the backend, so their order matters.
 */
package com.ib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import app.ui.ConfirmDialogFragment;
import app.ui.SubtitleListFragment;
import app.ui2.AddM3uFragment;
import app.ui2.AddXtreamFragment;

import com.google.gson.Gson;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.xc.activities.XCChangePlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileAddPlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileChangePlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileEditPlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileHomeActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import session.AccountSession;
import stubs.BackendServer;
import stubs.ProviderServer;

/** Playlist management against the backend stand-in, and subtitles in the mobile movie player (the subtitle stand-in
 * of the run, SubtitleServer.Setting). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {
    /**
     * Created fresh before each test and stopped after it; the app learns its address only through
     * the backend.url system property.
     */
    private BackendServer backend;
    private ProviderServer provider;
    /**
     * Reads the same application preferences the screens write, so assertions can check saved
     * playlists, the password and the playlist type without opening a screen.
     */
    private AccountSession session;

    @Before
    public void servers() throws Exception {
        // Fixed before anything launches, so each run reads the same ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A static field, so it is set explicitly before each test instead of keeping whatever an
        // earlier test left in it.
        PurpleApp.serverIndex = 0;
        backend = new BackendServer("7.99");
        provider = new ProviderServer(Path.of("stubs/data/catalogue.json"));
        // Set before Screen.launch() below, so the launcher started in this setup already sees
        // this backend's URL.
        System.setProperty("backend.url", backend.url());
        session = new AccountSession(RuntimeEnvironment.getApplication());
        Screen.launch();
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so both servers are stopped in every case.
        backend.stop();
        provider.stop();
    }

    /**
     * Sends a bare down/up pair at (0,0) with zero timestamps, which goes through the view's touch
     * handling rather than performClick. The 1.5 s settle gives replies time to arrive before the
     * caller asserts.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screen.settle(1500);
    }

    /**
     * Pops the recorded start rather than peeking, so each call uses up one start. Returns null
     * when nothing was started; otherwise it returns only the short class name, e.g. .MainActivity
     * for a class in the app's own package.
     */
    private static String next(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** Adds an Xtream playlist of the provider on the add screen's Xtream tab. */
    private void addXtream(MobileAddPlaylistActivity add, String name, String username, String password) {
        // Switching tabs swaps the fragment in dialog_fragment_container, so the lookup below must
        // come after this click and its settle.
        add.xtremeTab.performClick();
        Screen.settle(300);
        AddXtreamFragment xc = (AddXtreamFragment) add.getSupportFragmentManager().findFragmentById(R.id.dialog_fragment_container);
        xc.nameInput.setText(name);
        // Points the login at this test's ProviderServer.
        xc.hostInput.setText(provider.url());
        xc.usernameInput.setText(username);
        xc.passwordInput.setText(password);
        // Submitting is done by touching the fragment's root layout; touch() waits 1.5 s so the
        // save can finish before the caller reads the session.
        touch(xc.rootLayout);
    }

    /**
     * A password containing & must survive both the add flow and the later opening of the saved
     * entry as type xc. The session has to hold it whole, not cut at the ampersand.
     */
    @Test
    public void xtreamAccountWithAnAmpersandInItsPasswordLogsIn() {
        addXtream(Robolectric.buildActivity(MobileAddPlaylistActivity.class).setup().get(), "Guest XC", "guest", "a&b");
        // The playlist just added is the last saved entry, hence index size - 1.
        List<AppInfoModel.UrlModel> saved = session.getAppInfo().getResult();
        Screen.openPlaylist(Screen.launch(), saved.get(saved.size() - 1).getUrl(), "xc");
        assertEquals("a&b", session.getPassword());
    }

    /**
     * One long test, because each step uses the saved state of the step before: add an M3U and an
     * XC entry, list them, select one, restart, select again, rename, then delete.
     */
    @Test
    public void playlistsAreAddedListedSelectedAndDeleted() {
        // One add screen serves both additions. The M3U fragment is read without switching tabs,
        // so it is the one shown first.
        MobileAddPlaylistActivity add = Robolectric.buildActivity(MobileAddPlaylistActivity.class).setup().get();
        Screen.settle(300);
        AddM3uFragment m3u = (AddM3uFragment) add.getSupportFragmentManager().findFragmentById(R.id.dialog_fragment_container);
        m3u.nameInput.setText("Home M3U");
        m3u.urlInput.setText(provider.m3uUrl("demo", "demo"));
        touch(m3u.rootLayout);
        addXtream(add, "Home XC", "demo", "demo");
        // Screen.text() is the failure message, so a failing run prints what was on screen.
        assertTrue(Screen.text(), Screen.text().contains("Playlist uploaded"));
        // before a restart, the saved copies list on the TV, edit and open on the mobile
        Robolectric.buildActivity(XCChangePlaylistActivity.class).setup();
        Screen.settle(300);
        // Name and URL are joined by a newline, as Screen.text() joins visible TextViews, so the
        // URL view must directly follow the name view.
        assertTrue(Screen.text(), Screen.text().contains("Home M3U\n" + provider.m3uUrl("demo", "demo")));
        MobileChangePlaylistActivity unsaved = Robolectric.buildActivity(MobileChangePlaylistActivity.class).setup().get();
        Screen.settle(300);
        // Taps the view with this resource id inside the first row; the assertion below expects it
        // to start the edit screen.
        touch(unsaved.playlistList.getChildAt(0).findViewById(2131427487));
        assertEquals(".xc.mobile.activities.MobileEditPlaylistActivity", next(unsaved));
        // Row 0 is the M3U entry; picking it and then the select area makes m3u the playlist type.
        touch(unsaved.playlistList.getChildAt(0));
        touch(unsaved.selectArea);
        Screen.settle(1500);
        assertEquals("m3u", session.getPlaylistType());
        assertEquals(".xc.mobile.activities.MobileHomeActivity", next(unsaved));
        // The restart dialog's button starts MainActivity. next(add) sees that start although add
        // did not make it, because Robolectric records starts for the whole application.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_restart_b).performClick();
        assertEquals(".MainActivity", next(add));
        // the restarted app gets both playlists back from the backend
        Screen.launch();
        String stored = new Gson().toJson(session.getAppInfo().getResult());
        assertTrue(stored, stored.contains("\"name\":\"Home M3U\",\"url\":\"" + provider.m3uUrl("demo", "demo") + "\",\"type\":\"general\""));
        assertTrue(stored, stored.contains("\"name\":\"Home XC\",\"url\":\"" + provider.url() + "/get.php?username\\u003ddemo\\u0026password\\u003ddemo"));
        MobileChangePlaylistActivity change = Robolectric.buildActivity(MobileChangePlaylistActivity.class).setup().get();
        Screen.settle(300);
        // The list order is M3U then XC, so index 1 below picks the XC entry.
        assertTrue(Screen.text(), Screen.text().contains("Change playlist\nHome M3U\nHome XC\nSelect"));
        touch(change.playlistList.getChildAt(1));
        touch(change.selectArea);
        Screen.settle(1500);
        assertEquals("xc", session.getPlaylistType());
        assertEquals(".xc.mobile.activities.MobileHomeActivity", next(change));
        // a renamed playlist is saved on the backend
        MobileEditPlaylistActivity rename = Robolectric.buildActivity(MobileEditPlaylistActivity.class, new Intent().putExtra("position", 1)).setup().get();
        rename.nameInput.requestFocus();
        rename.nameInput.setText("Home XC 2");
        touch(rename.saveLayout);
        // Finishing is the sign the save went through; the screen text is only the failure
        // message.
        assertTrue(Screen.text(), rename.isFinishing());
        // deleting the M3U playlist removes it on the backend too
        MobileEditPlaylistActivity edit = Robolectric.buildActivity(MobileEditPlaylistActivity.class, new Intent().putExtra("position", 0)).setup().get();
        touch(edit.deleteLayout);
        ((ConfirmDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("fragment_delete")).okButton.performClick();
        // OK on the confirm dialog starts the delete; the settle gives the backend call time
        // before finishing is checked.
        Screen.settle(1500);
        assertTrue(edit.isFinishing());
        // Relaunching loads the list from the backend again, so the count and the name below
        // reflect what it kept: one entry, carrying the new name.
        Screen.launch();
        assertEquals(1, session.getAppInfo().getResult().size());
        assertEquals("Home XC 2", ((AppInfoModel.UrlModel) session.getAppInfo().getResult().get(0)).getName());
    }

    /**
     * Opens a general playlist, visits the movies tab, then opens the player for one stream. A
     * subtitle picked from the list must appear in the player's subtitle view.
     */
    @Test
    public void chosenSubtitleIsDownloadedAndShownByThePlayer() {
        MainActivity main = Screen.launch();
        Screen.openPlaylist(main, provider.playlistUrl("demo", "demo"), "general");
        // the movies tab logs in to the subtitle service
        Robolectric.buildActivity(MobileHomeActivity.class).setup().get().findViewById(R.id.movies_tab).performClick();
        Screen.settle(1000);
        ActivityController<MobileMoviePlayerActivity> screen = Robolectric.buildActivity(MobileMoviePlayerActivity.class,
                new Intent().putExtra("name", "Harbour Run").putExtra("stream_id", "201")).setup();
        Screen.settle(1000);
        screen.get().findViewById(R.id.subtitle_button).performClick();
        Screen.settle(1500);
        // turned with the list open, the screen closes it and opens it again on the button
        screen.recreate();
        Screen.settle(1000);
        MobileMoviePlayerActivity player = screen.get();
        // The list that was open before recreation must not reappear on its own.
        assertFalse(Screen.text(), Screen.text().contains("Subtitles"));
        player.findViewById(R.id.subtitle_button).performClick();
        Screen.settle(1500);
        assertTrue(Screen.text(), Screen.text().contains("Subtitles\nEnglish\nFrench\nNone"));
        ((SubtitleListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle")).recyclerView.getChildAt(0).performClick();
        // Row 0 is English, by the order asserted above; the two-second wait covers fetching and
        // showing the subtitle.
        Screen.settle(2000);
        assertEquals(View.VISIBLE, player.subtitleView.getVisibility());
        // The shown cue keeps its trailing newline, which the expected text includes.
        assertEquals("The tide turns at noon.\n", player.subtitleView.getText().toString());
    }
}
