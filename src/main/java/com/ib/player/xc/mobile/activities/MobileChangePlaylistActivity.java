/*
 * Lists the playlists saved in the app info and lets the user switch to one of them. onCreate
 * fills a PlaylistAdapter with the session's playlist list and the stored position. onTouch
 * handles the back, add and select controls. On select it classifies the chosen entry as portal,
 * Xtream Codes or M3U, stores that type in the session and starts the matching load through
 * methods inherited from ContentActivity. finishLoading, an override from ContentActivity, reacts
 * to a load result: on success it records the update time and opens the home screen for the stored
 * type, and on failure it shows a message.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.menu.ContentActivity;

import app.common.DateFormats;
import session.AccountSession;

import app.util.AppHelper;

import app.host.MultiTargetListener;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.PlaylistAdapter;
import app.player.handlers.PlaylistItemCallback;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.stalker.activities.StalkerHomeActivity;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/** @noinspection rawtypes*/
public class MobileChangePlaylistActivity extends ContentActivity implements View.OnTouchListener {

    public WordModels words = new WordModels();
    public AppInfoModel appInfo;
    public AppInfoModel.UrlModel selectedUrl;
    public AccountSession session;
    public String portalUrl;
    public List playlists;
    /**
     * Index of the highlighted playlist. It is read from the "playlist_position" preference with 0
     * as the default, and on select it is reloaded from DateFormats.getSelectedIndex.
     */
    public int playlistPosition = 0;
    /**
     * Registered in a field initializer, so registration happens while the activity is constructed
     * and before it starts, as the Activity Result API requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTargetListener(17, this));

    public PlaylistAdapter playlistAdapter;
    public ImageButton addPlaylistButton;
    public ImageButton backButton;
    public RecyclerView playlistList;
    public ConstraintLayout selectArea;
    public GifImageView loadingView;
    public TextView selectLabel;
    public View overlayView;
    public TextView titleView;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!DateFormats.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(2131623970);
        AppHelper.init(this);

        session = new AccountSession(this);
        words = DateFormats.loadWords(this);

        addPlaylistButton = findViewById(R.id.add_guide_button);
        backButton        = findViewById(R.id.back_button);
        playlistList      = findViewById(R.id.rv_playlist);
        selectArea        = findViewById(R.id.select_button);
        selectLabel       = findViewById(R.id.text_select);
        titleView         = findViewById(R.id.title_text);
        loadingView       = findViewById(R.id.loadingView);

        // The spinner and the pressed overlay both start hidden; onTouch shows them only during a
        // press or after a load begins.
        loadingView.setVisibility(View.GONE);
        overlayView = findViewById(R.id.select_pane);
        overlayView.setVisibility(View.GONE);

        addPlaylistButton.setOnTouchListener(this);
        backButton.setOnTouchListener(this);
        selectArea.setOnTouchListener(this);

        titleView.setText(words.getChange_playlist());
        selectLabel.setText(words.getSelect());

        appInfo       = session.getAppInfo();
        playlists     = appInfo.getResult();
        playlistPosition = session.preferences.getInt("playlist_position", 0);

        // The adapter is filled through its fields rather than a constructor. Its items field is
        // the same list object as playlists, and selectedIndex marks the stored position.
        PlaylistItemCallback itemCallback = new PlaylistItemCallback(this);
        PlaylistAdapter adapter = new PlaylistAdapter();
        adapter.activity = this;
        adapter.items = playlists;
        adapter.selectionListener = itemCallback;
        adapter.selectedIndex = playlistPosition;
        playlistAdapter = adapter;

        ViewInflater.setupList(1, playlistList);
        playlistList.setHasFixedSize(true);
        playlistList.setAdapter(playlistAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.back_button) {

            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                backButton.setColorFilter(getResources().getColor(2131100402));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                backButton.setColorFilter(getResources().getColor(2131099784));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                backButton.setColorFilter(getResources().getColor(2131100402));
                finish();
                return false;
            }
        } else if (id == R.id.add_guide_button) {
            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                addPlaylistButton.setColorFilter(getResources().getColor(2131100402));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                addPlaylistButton.setColorFilter(getResources().getColor(2131099784));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                addPlaylistButton.setColorFilter(getResources().getColor(2131100402));
                startActivity(new Intent(this, MobileAddPlaylistActivity.class));
                return false;
            }
        } else if (id == R.id.select_button) {
            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                overlayView.setVisibility(View.GONE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                overlayView.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                overlayView.setVisibility(View.GONE);
                // The current position is written to the session first. The entry used below comes
                // from the index that DateFormats.getSelectedIndex returns next.
                session.setPlaylistPosition(playlistPosition);
                loadingView.setVisibility(View.VISIBLE);
                playlistPosition = DateFormats.getSelectedIndex(this);

                // Nothing is loaded unless the list exists and is non-empty, and the selected
                // index must be below its size.
                if (appInfo != null && appInfo.getResult() != null && appInfo.getResult().size() > 0) {
                    selectedUrl = (AppInfoModel.UrlModel) appInfo.getResult().get(playlistPosition);
                    // The checks run in order and the first match wins: a "portal" type in any
                    // case, then a URL containing "username", then any URL that
                    // DateFormats.isXtreamUrl accepts; everything else loads as M3U. For example,
                    // an entry of type "m3u" whose URL contains "username" is treated as Xtream
                    // Codes.
                    if (selectedUrl.getType().equalsIgnoreCase("portal")) {
                        session.setPlaylistType("portal");
                        // The portal address is built from the entry URL, normalized and saved as
                        // the server URL. The device id is appended to it for the call that opens
                        // the portal.
                        portalUrl = AppHelper.buildPortalUrl(selectedUrl.getUrl());
                        portalUrl = AppHelper.normalizeUrl(portalUrl);
                        session.setServerUrl(portalUrl);
                        openPortal(AppHelper.normalizeUrl(portalUrl + session.getDeviceId()), session.getDeviceId());
                        return false;
                    }

                    if (selectedUrl.getUrl().contains("username")) {
                        session.setPlaylistType("xc");
                        openXcLogin(selectedUrl.getUrl(), words);
                        return false;
                    }

                    if (DateFormats.isXtreamUrl(selectedUrl.getUrl())) {
                        session.setPlaylistType("xc");
                        openXcLogin(selectedUrl.getUrl(), words);
                        return false;
                    }

                    session.setPlaylistType("m3u");
                    loadM3uPlaylist(selectedUrl.getUrl(), words);
                }
            }
        }
        return false;
    }

    @Override
    public final void finishLoading(boolean result) {
        if (result) {
            loadingView.setVisibility(View.GONE);
            session.setLastUpdateTime(System.currentTimeMillis() / 1000);
            if (session.getPlaylistType().equalsIgnoreCase("portal") ||
                session.getPlaylistType().equalsIgnoreCase("stalker")) {
                startActivity(new Intent(this, StalkerHomeActivity.class));
            } else {
                startActivity(new Intent(this, MobileHomeActivity.class));
            }

            finish();
        } else {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, words.getPlaylist_is_not_working() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
