/*
 * Shows the device's playlists and hands a pick to the ContentActivity load machinery, whose
 * result arrives in finishLoading. A successful load records the picked index and the time as the
 * playlist to open next, then replaces this screen with a home screen chosen by playlist type. The
 * loading animation doubles as the busy flag: finishLoading hides it, and dispatchKeyEvent reads
 * its visibility to refuse BACK while a load is running.
 */
package com.ib.player.xc.activities;

import app.common.DateFormats;
import app.data.SelectionCallback;
import app.host.MultiTargetListener;
import app.list.UrlAdapter;
import app.menu.ContentActivity;
import app.ui.ConfirmDialogFragment;
import app.util.AppHelper;
import app.view.ViewInflater;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveVerticalGridView;
import com.ib.player.stalker.activities.StalkerHomeActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import session.AccountSession;

/**
 * Lists the playlists of the device (the app info's result) and opens the chosen one through the
 * ContentActivity pipeline (SelectionCallback kind 1 starts the load). A loaded playlist goes to
 * its home screen. Started from home ("is_home"), the current playlist is loaded already: choosing
 * it again, or BACK, returns home; otherwise BACK asks to leave the app.
 */
public class XCChangePlaylistActivity extends ContentActivity {
    public static final int DEFAULT_SELECTION = 0;

    public WordModels words = new WordModels();
    /**
     * The source of the app info and of the playlist type, and where a successful load records the
     * new position and time.
     */
    public AccountSession playlistPrefs;
    public AppInfoModel appInfo;
    /** The playlist at selectedIndex is the loaded one. */
    public boolean hasSelection = false;
    public boolean isHome = false;
    /**
     * selectedIndex starts as the stored selection and is the index that finishLoading saves.
     */
    public int selectedIndex = 0, pendingIndex = 0;

    public TextView titleView;
    public LiveVerticalGridView playlistGrid;
    public UrlAdapter playlistAdapter;
    public GifImageView loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_change_playlist);
        AppHelper.init(this);
        playlistPrefs = new AccountSession(this);
        words = DateFormats.loadWords(this);
        appInfo = playlistPrefs.getAppInfo();

        titleView = findViewById(R.id.title_text);
        playlistGrid = findViewById(R.id.rv_playlist);
        loadingView = findViewById(R.id.loading_gif);
        // Hidden at start; later its visibility marks a running load.
        loadingView.setVisibility(View.GONE);
        titleView.setText(words.getChange_playlist());

        isHome = getIntent().getBooleanExtra("is_home", false);
        hasSelection = isHome;
        selectedIndex = DateFormats.getSelectedIndex(this);

        UrlAdapter adapter = new UrlAdapter();
        // The adapter gets its own list. Missing app info or a missing result gives an empty list
        // rather than null.
        adapter.urls = appInfo != null && appInfo.getResult() != null ? new ArrayList(appInfo.getResult()) : new ArrayList();
        // Marks the stored playlist in the list.
        adapter.selectedIndex = selectedIndex;
        adapter.listener = new SelectionCallback(this, 1);
        playlistAdapter = adapter;
        // TV devices use the focus grid as a single non-looping column; other devices get a plain
        // vertical LinearLayoutManager.
        if (DateFormats.isTvDevice(this)) {
            playlistGrid.setNumColumns(1);
            playlistGrid.setLoop(false);
        } else {
            playlistGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        playlistGrid.setAdapter(playlistAdapter);
        // The stored index can exceed the list, for example 3 with two playlists; then nothing is
        // preselected.
        if (selectedIndex < adapter.urls.size()) {
            playlistGrid.setSelectedPosition(selectedIndex);
        }
        // An empty list still shows the screen, with a long message explaining that there are no
        // playlists.
        if (adapter.urls.isEmpty()) {
            Toast.makeText(this, words.getNo_playlist_description(), Toast.LENGTH_LONG).show();
        }
        playlistGrid.requestFocus();
    }

    /** The end of the load SelectionCallback started for the playlist at selectedIndex. */
    @Override
    public final void finishLoading(boolean success) {
        // Hidden on both outcomes, which lets BACK work again.
        loadingView.setVisibility(View.GONE);
        if (!success) {
            // On failure the screen stays open so another playlist can be picked, and nothing is
            // saved. Adding the empty string turns the word into a String argument.
            Toast.makeText(this, words.getPlaylist_is_not_working() + "", Toast.LENGTH_SHORT).show();
            return;
        }
        // The chosen playlist becomes the one the next start opens.
        playlistPrefs.setPlaylistPosition(selectedIndex);
        // Stored in seconds since the epoch.
        playlistPrefs.setLastUpdateTime(System.currentTimeMillis() / 1000);
        // The types "portal" and "stalker", in any letter case, open the Stalker home; every other
        // type opens the XC home.
        if (playlistPrefs.getPlaylistType().equalsIgnoreCase("portal") || playlistPrefs.getPlaylistType().equalsIgnoreCase("stalker")) {
            startActivity(new Intent(this, StalkerHomeActivity.class));
        } else {
            startActivity(new Intent(this, XCHomeActivity.class));
        }
        // Finishing removes this screen, so BACK from the home screen does not return here.
        finish();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While a load runs, BACK only shows a message and stays on this screen.
            if (loadingView.getVisibility() == View.VISIBLE) {
                Toast.makeText(this, words.getPlaylist_is_loading(), Toast.LENGTH_SHORT).show();
            } else if (isHome) {
                // Started from home, BACK starts a new XC home and closes this screen.
                startActivity(new Intent(this, XCHomeActivity.class));
                finish();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Asks to leave the app; the dialog toggles like the other screens' dialogs. */
    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        Fragment existing = fragmentManager.findFragmentByTag("fragment_exit");
        // A second request while the exit dialog is open removes it instead of showing another.
        if (existing != null) {
            ViewInflater.removeFragment(transaction, existing, false);
            return;
        }
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo(), true);
        dialog.callback = new MultiTargetListener(0, this);
        dialog.show(fragmentManager, "fragment_exit");
    }
}
