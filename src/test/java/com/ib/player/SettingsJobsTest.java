/*
 * Drives each TV and mobile settings job and checks its effect on the AccountSession preferences,
 * the Realm store and the screens that follow. Setup starts both servers, clears the stored
 * MovieModel rows and opens a general playlist through the launcher. It then saves the launcher's
 * appInfo to the preferences and destroys the launcher. find() locates views by id or by text
 * across every window. click() calls performClick on the nearest clickable ancestor, and tap()
 * sends touch events to the nearest view that takes them. tvSetting() opens a TV setting by
 * calling the settings adapter's listener with the matching HomeMenu item.
 */
package com.ib.player;

import static org.junit.Assert.*;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import app.category.TaggedWrapper;
import app.listener.CategoryListener;
import app.menu.HomeMenu;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;

import com.google.gson.Gson;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.*;
import com.ib.player.xc.activities.*;
import com.ib.player.xc.mobile.activities.*;
import com.ib.player.xc.model.*;

import io.realm.Realm;
import java.nio.file.Path;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import session.AccountSession;
import stubs.*;

/** The settings jobs (TV and mobile) with the Xtream playlist loaded behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private BackendServer backend;
    private ProviderServer provider;
    /**
     * Created before the launch and read after each job, so assertions see the values the screens
     * stored.
     */
    private AccountSession prefs;
    /**
     * Taken once per test instance from the shared wrapper; transactions on it change what the
     * screens read.
     */
    private final Realm realm = (Realm) TaggedWrapper.getRealmInstance().target;

    @Before
    public void loadPlaylist() throws Exception {
        prefs = new AccountSession(APP());
        Settings.Secure.putString(APP().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Shadows.shadowOf(APP()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PurpleApp.serverIndex = 0;
        backend = new BackendServer("7.99");
        provider = new ProviderServer(Path.of("stubs/data/catalogue.json"));
        System.setProperty("backend.url", backend.url());
        // MovieModel rows are deleted first, so the load below stores a fresh set with no
        // is_recent flags left by earlier tests.
        realm.executeTransaction(r -> r.where(MovieModel.class).findAll().deleteAllFromRealm());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screen.settle(1500);
        Screen.openPlaylist(main.get(), provider.playlistUrl("demo", "demo"), "general");
        // openPlaylist placed appInfo on the launcher only, so it is also written to the
        // preferences here.
        prefs.saveAppInfo(main.get().appInfo);
        // The launcher is taken through pause, stop and destroy, so it is not left running beside
        // the screens under test.
        main.pause().stop().destroy();
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
    }

    private static View find(View v, Object key) {
        // A view matches when it is shown and either its id equals key (an Integer) or it is a
        // TextView whose text equals key as a string.
        View found = v.isShown() && (key.equals(v.getId()) || v instanceof TextView && key.toString().contentEquals(((TextView) v).getText())) ? v : null;
        // A match found among the children replaces the one found so far, so the last match in
        // drawing order wins; for example, a dialog's OK beats an OK on the screen behind it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = or(find(((ViewGroup) v).getChildAt(i), key), found);
        return found;
    }

    private static View or(View in, View found) {
        return in != null ? in : found;
    }

    private static View find(Object key) {
        View found = null;
        // Walks every window root in order and keeps the last hit, so the top window wins. It
        // fails with the whole screen text when nothing matches.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) found = or(find(WindowManagerGlobal.getInstance().getRootView(name), key), found);
        assertNotNull(key + " not in " + Screen.text(), found);
        return found;
    }

    private static void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }
    private static void click(String text) {
        // Climbs from the match to its first clickable ancestor before clicking, then settles for
        // 400 ms.
        View v = find(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Screen.settle(400);
    }

    private static void tap(String text) {
        // Climbs until some view consumes ACTION_DOWN, then sends ACTION_UP to that same view, so
        // both events of the pair reach one view.
        View v = find(text);
        while (!v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0))) v = (View) v.getParent();
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screen.settle(800);
    }

    private static android.app.Application APP() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean shows(String text) {
        return Screen.text().contains(text);
    }
    private static String started() {
        // Peeks at Robolectric's most recent recorded start without using it up.
        return Shadows.shadowOf(APP()).peekNextStartedActivity().getComponent().getClassName();
    }

    private static MobileHomeActivity home() {
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        Screen.settle(1000);
        return home;
    }

    private static void tvSetting(String title) {
        // Builds a new settings activity on each call.
        tvSetting(Robolectric.buildActivity(XCSettingActivity.class).setup().get(), title);
    }

    private static void tvSetting(XCSettingActivity a, String title) {
        // Matches on the HomeMenu title key rather than on displayed text. If no title matches,
        // nothing opens and the next find() fails.
        for (Object item : a.settingItems) if (((HomeMenu) item).title.equals(title)) ((CategoryListener) a.settingsAdapter.listener).onItemSelected(item, 0, true);
        Screen.settle(400);
    }

    private void assertNewsHiddenAtHome() {
        // The stored category list must be exactly ["1"] after News is hidden, and a fresh home
        // screen must show Sports but not News.
        assertEquals(List.of("1"), prefs.getCategoryList());
        home();
        assertTrue(shows("Sports") && !shows("News"));
    }

    private String resumeTwoMovies() {
        // Seeds two resume entries; clearing Harbour Run should leave only Desert Signal, the text
        // this method returns.
        prefs.setResumeMovies(Arrays.asList(new Gson().fromJson("[{name:'Harbour Run'},{name:'Desert Signal'}]", ResumeModel[].class)));
        return "[Desert Signal]";
    }

    private String resumeNames() {
        // Uses a List's toString, e.g. [Desert Signal], to match resumeTwoMovies' return value.
        return prefs.getResumeMovies().stream().map(ResumeModel::getName).toList().toString();
    }
    @Test
    public void tvLanguage() {
        tvSetting("change_language");
        click("Français"); click("OK");
        assertEquals("fr", prefs.getLanguage());
        // The settings screen that stays open must now show its titles in French.
        assertTrue(shows("Réglages\nContrôle parental"));
    }

    @Test
    public void tvHideCategory() {
        tvSetting("hide_live_category");
        click("News"); click("OK");
        assertNewsHiddenAtHome();
    }

    @Test
    public void tvPinChangeThenAskedForAdultCategory() {
        tvSetting("parental_control");
        // The current PIN typed is 0000, and the new PIN 1234 is typed twice.
        type(R.id.current_pin, "0000"); type(R.id.new_pin, "1234"); type(R.id.confirm_pin, "1234");
        click("OK");
        Screen.settle(1500);
        assertEquals("1234", prefs.getPin());
        home();
        click("Adult XXX");
        // Before the PIN is entered, the adult category must not start the live screen; once 1234
        // is typed it must.
        assertNotEquals(MobileLiveActivity.class.getName(), started());
        type(R.id.pin_input, "1234"); click("OK");
        assertEquals(MobileLiveActivity.class.getName(), started());
    }

    @Test
    public void tvClearHistory() {
        // Every stored movie is flagged recent first. The count of 2 afterwards shows that
        // clearing a resume entry left the is_recent flags alone.
        realm.executeTransaction(r -> r.where(MovieModel.class).findAll().forEach(m -> m.setIs_recent(true)));
        String kept = resumeTwoMovies();
        tvSetting("clear_movie");
        click("Harbour Run"); click("OK");
        assertEquals(kept, resumeNames());
        assertEquals(2, realm.where(MovieModel.class).equalTo("is_recent", true).findAll().size());
    }

    @Test
    public void tvSubtitleTimeFormatPlayerChoices() {
        tvSetting("subtitle_setting");
        click("Enable subtitles");
        find(R.id.increase_button).performClick();
        // Each entry is key/label: the key chooses the TV setting and the label the choice inside
        // its dialog.
        for (String choice : new String[] {"time_format/24-hour", "external_player/VLC Player", "live_stream_format/HLS(m3u8)"}) {
            tvSetting(choice.split("/")[0]);
            click(choice.split("/")[1]);
            click("OK");
        }
        // One string covers five values, in order: the subtitle flag, size 18 after one increase,
        // the time pattern, the player type and the stream format.
        assertEquals("false 18 HH:mm 1 m3u8", prefs.isSubtitleEnabled() + " " + prefs.getSubtitleSize() + " " + app.common.DateFormats.getTimePattern(APP()) + " " + prefs.getPlayerType() + " " + prefs.getStreamFormat());
    }

    @Test
    public void tvDialogsOpenWhenTheScreenTurnsCloseAndOpenAgain() {
        ActivityController<XCSettingActivity> settings = Robolectric.buildActivity(XCSettingActivity.class).setup();
        ActivityController<XCChangePlaylistActivity> playlists = Robolectric.buildActivity(XCChangePlaylistActivity.class).setup();
        playlists.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tvSetting(settings.get(), "time_format");
        tvSetting(settings.get(), "subtitle_setting");
        // One BACK on the playlists screen plus two settings dialogs make three fragments in all.
        // After both activities are recreated, none may remain, and a dialog opened afterwards
        // must still apply its choice.
        assertEquals(3, settings.get().getSupportFragmentManager().getFragments().size() + playlists.get().getSupportFragmentManager().getFragments().size());
        settings.recreate();
        playlists.recreate();
        Screen.settle(400);
        assertEquals(0, settings.get().getSupportFragmentManager().getFragments().size() + playlists.get().getSupportFragmentManager().getFragments().size());
        tvSetting(settings.get(), "time_format");
        click("24-hour"); click("OK");
        assertEquals("HH:mm", app.common.DateFormats.getTimePattern(APP()));
    }

    @Test
    public void tvHlsStreamFormatPlaysLive() {
        tvSetting("live_stream_format");
        click("HLS(m3u8)"); click("OK");
        XCLiveActivity live = Robolectric.buildActivity(XCLiveActivity.class, new Intent().putExtra("category_pos", -1)).setup().get();
        // the screen replays an ended stream on a new player: catch READY as it comes
        boolean[] ready = {live.player.getPlaybackState() == Player.STATE_READY};
        live.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                ready[0] |= state == Player.STATE_READY;
            }
        });
        // Waits up to 50 rounds of 200 ms, about 10 s.
        for (int i = 0; i < 50 && !ready[0]; i++) Screen.settle(200);
        // The .m3u8 ending shows that the HLS choice reached live playback.
        assertEquals(provider.url() + "/live/demo/demo/101.m3u8", live.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(ready[0]);
    }

    @Test
    public void tvAutomaticUpdateKeepsOrStoresAgainTheSamePlaylistsChannels() {
        String counts = "";
        for (String period : new String[] {"", "Every day", "Every time"}) {
            if (!period.isEmpty()) {
                realm.executeTransaction(r -> r.where(EPGChannel.class).equalTo("name", "City News").findAll().deleteAllFromRealm());
                tvSetting("automatic");
                click(period); click("OK");
                // "Every time" reloads a load made in an earlier second
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            MainActivity main = Screen.launch();
            Screen.openPlaylist(main, provider.m3uUrl("demo", "demo"), "general");
            // Each count gets a trailing space, giving "4 3 4 " when all three passes behave.
            counts += realm.where(EPGChannel.class).findAll().size() + " ";
        }
        assertEquals("4 3 4 ", counts);
    }

    @Test
    public void tvAccountInfo() {
        Robolectric.buildActivity(XCHomeActivity.class).setup().get().findViewById(R.id.button_account).performClick();
        Screen.settle(500);
        assertTrue(shows("Username\ndemo\nPlaylist expiry date\n2031-01-01"));
    }

    @Test
    public void mobileSettings() {
        MobileHomeActivity home = home();
        // Home fragment index 3 is shown directly as the settings page.
        home.showFragment((Fragment) home.fragments.get(3));
        Screen.settle(500);
        for (String row : new String[] {"Account/Account", "Hide categories/HideCategory", "Clear history/ClearHistory"}) {
            tap(row.split("/")[0]);
            // Each label maps to an activity name; for example, Account must start
            // MobileAccountActivity in the home activity's package.
            assertEquals(MobileHomeActivity.class.getPackageName() + ".Mobile" + row.split("/")[1] + "Activity", started());
        }
        // Parental control starts on: the switch is checked and the row offers to turn it off.
        assertTrue(((CompoundButton) find(R.id.parent_control_switch)).isChecked() && shows("Turn parental control off"));
        tap("Change language"); tap("Français"); tap("OK");
        // After the language change, the mobile settings show their French title.
        assertTrue(shows("Changer de langue"));
    }

    @Test
    public void mobileHideCategory() {
        Robolectric.buildActivity(MobileHideCategoryActivity.class).setup();
        tap("Hide live categories");
        tap("News"); tap("Select");
        assertNewsHiddenAtHome();
    }

    @Test
    public void mobileClearHistory() {
        String kept = resumeTwoMovies();
        Robolectric.buildActivity(MobileClearHistoryActivity.class).setup();
        tap("Clear movie history");
        tap("Harbour Run"); tap("Select");
        assertEquals(kept, resumeNames());
    }

    @Test
    public void mobileAccount() {
        Robolectric.buildActivity(MobileAccountActivity.class).setup();
        assertTrue(shows("Demo\nMAC address\nb4:ed:24:be:a8:50\nDevice key\n577255"));
    }
}
