/*
 * Drives the live TV and catch-up screens under Robolectric against local stub servers, starting
 * from the playlist opened in the setup. Each test builds an activity with an Intent that carries
 * a category position and sometimes a channel position. It then clicks, touches or keys through
 * views, waits with Screen.settle, and checks the ExoPlayer's current media URL, toasts, screen
 * text or favourite flags in Realm. Robolectric records started activities instead of launching
 * them, so start() takes the recorded Intent and builds that screen by hand at each step of a
 * journey. The find and click helpers locate views by their exact text, not by id.
 */
package com.ib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import app.category.TaggedWrapper;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.*;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;
import com.ib.player.xc.mobile.activities.*;
import com.ib.player.xc.model.CatchUpEpg;

import io.realm.Realm;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;
import stubs.ProviderServer;

/** Live TV and catch-up, TV and mobile, from an Xtream playlist opened behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /**
     * The stub servers are created fresh for every test and stopped in stop(), so none keeps
     * running into the next test.
     */
    private BackendServer backend;
    private ProviderServer provider;

    @Before
    public void openPlaylist() throws Exception {
        // Fixes ANDROID_ID before the app starts, so the id it reads is the same in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        // Robolectric's shadow application reports a permission as denied until it is granted, so
        // storage is granted up front.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resets the static server index, because a static field can keep a value set by an
        // earlier test.
        PurpleApp.serverIndex = 0;
        backend = new BackendServer("7.99");
        provider = new ProviderServer(Path.of("stubs/data/catalogue.json"));
        // Set before the launch below, so the app reads the stub backend's address when it starts.
        System.setProperty("backend.url", backend.url());
        MainActivity activity = Screen.launch();
        Screen.openPlaylist(activity, provider.playlistUrl("demo", "demo"), "general");
        // Empties the queue of started activities that opening the playlist filled, so start() in
        // a test sees only Intents fired by that test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
    }

    @Test
    public void tvLivePlaysTheChosenChannelWithItsGuide() {
        XCLiveActivity live = live();
        // With category_pos -1 and no channel chosen, the screen plays stream 101, which live(101)
        // turns into the provider URL ending in /live/demo/demo/101.ts.
        assertEquals(live(101), url(live.player));
        click(live.categoryGrid, "Sports");
        Screen.settle(500);
        click(live.channelGrid, "Football Live");
        Screen.settle(1000);
        // Football Live in Sports maps to stream 103, so a changed URL proves the click switched
        // the player and did not just move focus.
        assertEquals(live(103), url(live.player));
        // The expected title is taken from the first item the guide adapter holds, so the check
        // follows whatever the stub guide serves rather than a fixed title.
        assertTrue(Screen.text(), Screen.text().contains(((CatchUpEpg) ((List) live.epgAdapter.items).get(0)).getTitle()));
    }

    @Test
    public void tvLiveFavouritesAChannel() {
        XCLiveActivity live = live();
        live.favoriteButton.performClick();
        // The toast and the button label change at once on the click, so they are checked before
        // any settle.
        assertEquals("Channel added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove from favourites", live.favoriteButton.getText().toString());
        // The database is read only after a settle, giving the favourite write time to land; World
        // News is the channel the screen opens on.
        Screen.settle(500);
        Realm realm = (Realm) TaggedWrapper.getRealmInstance().target;
        assertTrue(realm.where(EPGChannel.class).equalTo("name", "World News").findFirst().isIs_favorite());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvFavouritesCountFollowsAtOnce() throws Exception {
        Screen.leanback();
        XCLiveActivity live = live();
        // Right moves focus into the grid, yellow favourites one channel, down moves to the next,
        // and yellow favourites that one too, so the count must reach 2 while the screen stays
        // open.
        Screen.keys(live.channelGrid, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_PROG_YELLOW);
        Screen.settle(500);
        assertTrue(Screen.text(), Screen.text().contains("Favourites\n2"));
    }

    @Test
    public void mobileFavouritesCountFollowsAtOnce() {
        // The phone variant of the live screen opened with no category picked; one favourite press
        // must raise the visible count to 1 without a reload.
        XCMobileLiveActivity live = Robolectric.buildActivity(XCMobileLiveActivity.class, new Intent().putExtra("category_pos", -1)).setup().get();
        Screen.settle(1000);
        live.findViewById(R.id.btnFavoriteShow).performClick();
        Screen.settle(500);
        assertTrue(Screen.text(), Screen.text().contains("Favourites\n1"));
    }

    @Test
    public void catchUpCategoryChannelDayPlaysAnArchivedProgramme() {
        XCCatchUpCategoryActivity categories = Robolectric.buildActivity(XCCatchUpCategoryActivity.class).setup().get();
        Screen.settle(1000);
        click(categories.categoryList, "News");
        Screen.settle(500);
        // After News opens, the same list shows that category's channels, so World News is found
        // in categoryList as well.
        click(categories.categoryList, "World News");
        XCCatchUpDetailActivity days = start(XCCatchUpDetailActivity.class);
        Screen.settle(1500);
        click(days.tabLayout, days.yesterdayLabel);
        Screen.settle(500);
        ((ViewGroup) days.pagerAdapter.fragments.get(1).getView()).getChildAt(0).performClick();
        XCCatchUpPlayerActivity player = start(XCCatchUpPlayerActivity.class);
        Screen.settle(1000);
        // The URL must read /timeshift/demo/demo/, then a number, then a stamp shaped like four
        // digits, two, two, colon, two, dash, two, then /101.ts, the stream id of World News.
        assertTrue(url(player.player), url(player.player).matches(provider.url() + "/timeshift/demo/demo/\\d+/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/101\\.ts"));
        assertTrue(played(player.player));
    }

    @Test
    public void catchUpOfTheLiveChannelPlaysAnArchivedProgramme() {
        XCLiveActivity live = live();
        live.catchUpButton.performClick();
        XCCatchUpActivity catchUp = start(XCCatchUpActivity.class);
        Screen.settle(1500);
        assertTrue(Screen.text(), Screen.text().contains("1 World News"));
        // Picks the next-to-last day row: with n rows that is index n - 2, so with fewer than two
        // rows getChildAt returns null and the click throws.
        catchUp.dayList.getChildAt(catchUp.dayList.getChildCount() - 2).performClick();
        Screen.settle(500);
        catchUp.programList.getChildAt(0).performClick();
        XCCatchUpPlayerActivity player = start(XCCatchUpPlayerActivity.class);
        Screen.settle(1000);
        // Only the URL prefix is fixed here, since the archived programme picked depends on the
        // day row chosen above.
        assertTrue(url(player.player), url(player.player).startsWith(provider.url() + "/timeshift/demo/demo/"));
        assertTrue(played(player.player));
    }

    @Test
    public void mobileChannelListPlaysAndSwitchesChannels() {
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        Screen.settle(1000);
        // Searches the whole window for the label, because the category tile can sit anywhere in
        // the home layout.
        click(home.getWindow().getDecorView(), "News");
        MobileLiveActivity list = start(MobileLiveActivity.class);
        Screen.settle(500);
        click(list.channelList, "City News");
        MobileLivePlayActivity play = start(MobileLivePlayActivity.class);
        Screen.settle(1000);
        // City News is stream 102; the previous button should then step back to 101, World News,
        // the channel before it in News.
        assertEquals(live(102), url(play.player));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down then an up touch is dispatched instead of performClick, so the button's touch
            // handling sees a full press.
            play.previousChannelButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        Screen.settle(1000);
        assertEquals(live(101), url(play.player));
        assertEquals("World News", play.channelNameText.getText().toString());
    }

    @Test
    public void mobileSearchPlaysAFoundChannelAndFavouritesIt() {
        MobileSearchActivity search = Robolectric.buildActivity(MobileSearchActivity.class).setup().get();
        search.searchInput.setText("city");
        // The settle gives the search time to fill its results before the first row is clicked.
        Screen.settle(800);
        search.liveResults.getChildAt(0).performClick();
        MobileLivePlayActivity play = start(MobileLivePlayActivity.class);
        Screen.settle(1000);
        assertEquals(live(102), url(play.player));
        assertEquals("city", play.categoryNameText.getText().toString());
        // Favouriting from the player is checked in Realm; the group dialog below then toggles the
        // same channel back, so the flag must end false.
        play.favoriteButton.performClick();
        Screen.settle(500);
        Realm realm = (Realm) TaggedWrapper.getRealmInstance().target;
        assertTrue(realm.where(EPGChannel.class).equalTo("name", "City News").findFirst().isIs_favorite());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            play.groupButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        Screen.settle(800);
        // Row 0 of the dialog's channel list is City News here, the only channel the search for
        // city found.
        play.groupDialog.channelListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_favorite).performClick();
        Screen.settle(500);
        assertTrue(!realm.where(EPGChannel.class).equalTo("name", "City News").findFirst().isIs_favorite());
    }

    @Test
    public void tvLivePlaysAgainWhenTheScreenComesBack() {
        ActivityController<XCLiveActivity> screen = Robolectric.buildActivity(XCLiveActivity.class, new Intent().putExtra("category_pos", -1)).setup();
        Screen.settle(1000);
        // Takes the screen through a full leave-and-return cycle; afterwards the player must again
        // hold stream 101, not a released or empty item.
        screen.pause().stop().restart().start().resume();
        Screen.settle(500);
        assertEquals(live(101), url(screen.get().player));
    }

    @Test
    public void tvLiveAsksThePinForAnAdultChannelOfAnM3uPlaylistInAll() {
        // Replaces the Xtream playlist with the provider's M3U one, whose channel list includes an
        // adult channel.
        Screen.openPlaylist(Screen.launch(), provider.m3uUrl("demo", "demo"), "general");
        List<EPGChannel> all = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(new CategoryModel("all_id", "All"), "", true);
        // If Night Channel were absent, indexOf would give -1 and the screen would open on no
        // specific channel.
        int night = all.stream().map(EPGChannel::getName).collect(Collectors.toList()).indexOf("Night Channel");
        // Category position 1 is the All row, following the row order resume, all, favourites that
        // OpenPlaylistTest checks.
        XCLiveActivity live = Robolectric.buildActivity(XCLiveActivity.class, new Intent().putExtra("category_pos", 1).putExtra("channel_pos", night)).setup().get();
        Screen.settle(1000);
        // A locked channel must not start playback; the lock fragment asking for the PIN is shown
        // instead.
        assertNull(live.player);
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag("fragment_channel_lock"));
    }

    @Test
    public void liveScreensWithoutChannelsAnswerTheirButtons() {
        // the favourites category (position 2) holds no channel yet, so nothing plays
        XCLiveActivity live = Robolectric.buildActivity(XCLiveActivity.class, new Intent().putExtra("category_pos", 2)).setup().get();
        Screen.settle(1000);
        // Position 2 is the favourites row; with no channel to show, the guide button has to
        // answer with a toast instead of failing.
        live.epgButton.performClick();
        assertEquals("No EPG available", ShadowToast.getTextOfLatestToast());
        XCMobileLiveActivity mobile = Robolectric.buildActivity(XCMobileLiveActivity.class, new Intent().putExtra("category_pos", 2)).setup().get();
        Screen.settle(1000);
        // Only the latest toast is checked, so previous and next pass as long as pressing them
        // does not throw.
        for (int button : new int[]{R.id.btnPrevious, R.id.btnNext, R.id.btnFullEpg}) mobile.findViewById(button).performClick();
        assertEquals("No EPG available", ShadowToast.getTextOfLatestToast());
        ArrayList<CategoryModel> categories = PurpleApp.liveCategories;
        // Swaps in an empty static category list only while the screen is built, then puts the
        // original back so later steps and tests see the real categories.
        PurpleApp.liveCategories = new ArrayList<>();
        MobileLiveActivity list = Robolectric.buildActivity(MobileLiveActivity.class).setup().get();
        PurpleApp.liveCategories = categories;
        list.gridToggleButton.performClick();
        assertEquals("No Channels", ShadowToast.getTextOfLatestToast());
    }

    /** The screen the last one started, with its Intent. */
    private static <T extends Activity> T start(Class<T> screen) {
        // Is null when nothing was started, and the next line then throws a NullPointerException
        // instead of failing an assertion.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the recorded Intent keeps every extra the previous screen put on it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static XCLiveActivity live() {
        // Position -1 picks no category; the screen then opens on World News, stream 101, as the
        // tests above rely on.
        XCLiveActivity live = Robolectric.buildActivity(XCLiveActivity.class, new Intent().putExtra("category_pos", -1)).setup().get();
        Screen.settle(1000);
        return live;
    }

    private String live(int id) {
        // For example, live(102) gives the provider URL followed by /live/demo/demo/102.ts.
        return provider.url() + "/live/demo/demo/" + id + ".ts";
    }

    private static boolean played(ExoPlayer player) {
        // a loaded machine may take longer than usual to open the stream
        for (int i = 0; i < 50 && player.getPlayerError() == null && player.getPlaybackState() < ExoPlayer.STATE_READY; i++) Screen.settle(200);
        // STATE_READY is below STATE_ENDED, so a stream that already ended also counts as played.
        return player.getPlayerError() == null && player.getPlaybackState() >= ExoPlayer.STATE_READY;
    }

    private static String url(ExoPlayer player) {
        // Throws a NullPointerException when the player holds no media item.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Clicks the nearest clickable holder of the first text under view equal to text. */
    private static void click(View view, String text) {
        // The text is the failure message, so a missing label is named in the report.
        assertTrue(text, find(view, text));
    }

    private static boolean find(View view, String text) {
        // contentEquals compares with any CharSequence, so styled text in a TextView still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up to the nearest clickable ancestor; the walk stops at the root, whose parent
            // is not a View. performClick returns false when no listener runs, and the search then
            // goes on.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v.isClickable()) return v.performClick();
        }
        // Depth-first in child order, so the first match in layout order wins; a view that is not
        // a ViewGroup has no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
