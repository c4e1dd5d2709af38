/*
 * Lets the user edit or delete one saved playlist entry chosen by its list position. onCreate
 * loads the stored app info, picks the entry at the "position" extra and fills the form, splitting
 * Xtream-style URLs into host, username and password. Touching save runs saveChanges, which
 * validates the fields and sends an update request with request code 1000 through PlaylistRequest.
 * Touching delete opens a confirmation dialog whose callback is a PlaylistRequestTask. The results
 * of both arrive in onResponse, which writes the changed list back through AccountSession and
 * finishes with RESULT_OK, or shows a no-connection dialog when the response is null.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.ui.NoConnectionDialog;

import session.AccountSession;

import app.common.DateFormats;

import app.util.AppHelper;

import app.player.handlers.PlayerSettingsListener;

import app.category.JsonResponseListener;

import app.category.PlaylistRequest;

import app.ui.ConfirmDialogFragment;

import app.player.handlers.PlaylistFocusListener;

import app.player.handlers.PlaylistRequestTask;


import codec.CodecUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;

import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class MobileEditPlaylistActivity extends BaseActivity implements View.OnTouchListener, JsonResponseListener {
    /**
     * Index into urlList of the entry being edited, read from the "position" intent extra; it is
     * also returned to the caller after a delete.
     */
    public int position = 0;
    public TextView titleView;
    public TextView nameLabel;
    public TextView m3uLabel;
    public TextView usernameLabel;
    public TextView passwordLabel;
    public EditText nameInput;
    public EditText urlInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public ImageButton backButton;
    public ConstraintLayout saveLayout;
    public ConstraintLayout deleteLayout;
    public View saveIndicator;
    public View deleteIndicator;
    /**
     * True when the stored URL contains both "username" and "password"; it decides which fields
     * are shown and whether saveChanges rebuilds the URL and sends type "xc".
     */
    public boolean isXtream = false;
    /**
     * Starts false, and while it is false onTouch ignores touches on the save layout; it is
     * public, so code outside this class can change it.
     */
    public boolean saveEnabled = false;
    public AccountSession playlistRepository;
    public static final int DEFAULT_POSITION = 0;
    public AppInfoModel appInfo;
    public TextView updateLabel;
    public List urlList;
    public AppInfoModel.UrlModel editedUrl;
    public WordModels words = new WordModels();

    /**
     * Built in onCreate as device type + "_" + app code, then mixed into key2 and key3 in
     * saveChanges.
     */
    public String playlistKey = "";
    public String playlistName = "";
    public String playlistType = "general";
    public String username = "";
    public String password = "";
    /**
     * Final URL sent in saveChanges; onResponse stores this value rather than re-reading urlInput,
     * so for Xtream entries the rebuilt URL is what gets saved.
     */
    public String url = "";
    public TextView deleteLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait here, while tablets may rotate until onResume, which
        // forces portrait on every device.
        if (!DateFormats.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.ac_add_playlist);
        AppHelper.init(this);
        playlistRepository = new AccountSession(MobileEditPlaylistActivity.this);
        playlistKey = playlistRepository.getDeviceType() + "_" + PurpleApp.appCode;
        words = DateFormats.loadWords(MobileEditPlaylistActivity.this);
        appInfo = playlistRepository.getAppInfo();

        titleView = findViewById(R.id.ac_add_playlist_title);
        nameLabel = findViewById(R.id.ac_add_playlist_name_label);
        m3uLabel = findViewById(R.id.ac_add_playlist_m3u_label);
        updateLabel = findViewById(R.id.ac_add_playlist_update_label);
        deleteLabel = findViewById(R.id.ac_add_playlist_delete_label);
        usernameLabel = findViewById(R.id.ac_add_playlist_username_label);
        passwordLabel = findViewById(R.id.ac_add_playlist_password_label);

        nameInput = findViewById(R.id.ac_add_playlist_name_input);
        urlInput = findViewById(R.id.ac_add_playlist_m3u_input);
        passwordInput = findViewById(R.id.ac_add_playlist_password_input);
        usernameInput = findViewById(R.id.ac_add_playlist_username_input);
        backButton = findViewById(R.id.ac_add_playlist_back_button);
        saveLayout = findViewById(R.id.ac_add_playlist_save_layout);
        saveIndicator = findViewById(R.id.ac_add_playlist_save_indicator);
        deleteLayout = findViewById(R.id.ac_edit_playlist_delete_layout);
        deleteIndicator = findViewById(R.id.ac_edit_playlist_delete_indicator);

        backButton.setOnTouchListener(this);
        saveLayout.setOnTouchListener(this);
        deleteLayout.setOnTouchListener(this);

        nameInput.setOnFocusChangeListener(new PlaylistFocusListener(this, 0));
        urlInput.setOnFocusChangeListener(new PlaylistFocusListener(this, 1));
        usernameInput.setOnFocusChangeListener(new PlaylistFocusListener(this, 2));
        passwordInput.setOnFocusChangeListener(new PlaylistFocusListener(this, 3));

        deleteLabel.setText(words.getDelete_playlist());
        titleView.setText(words.getStr_edit_playlist());
        nameLabel.setText(words.getPlaylist_name());
        m3uLabel.setText(words.getEnter_m3u());
        updateLabel.setText(words.getStr_update_playlist());

        urlList = appInfo.getResult();
        // The caller must pass a position inside the stored list, because urlList.get throws for
        // an index out of range; a missing extra falls back to entry 0.
        position = getIntent().getIntExtra("position", MobileEditPlaylistActivity.DEFAULT_POSITION);
        editedUrl = (AppInfoModel.UrlModel) urlList.get(position);
        // The check looks for the words anywhere in the URL, not only in query keys.
        if (editedUrl.getUrl().contains("username") && editedUrl.getUrl().contains("password")) {
            isXtream = true;
            usernameLabel.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.VISIBLE);
            usernameInput.setVisibility(View.VISIBLE);

            // split the saved Xtream URL into host, username and password
            String hostUrl = editedUrl.getUrl().replaceAll(" ", "");
            String host = "";
            try {
                URL parsedUrl = new URL(hostUrl.trim());
                host = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
            } catch (Exception e) {
            }
            urlInput.setText(host);

            String userUrl = editedUrl.getUrl().replaceAll(" ", "");
            String userValue = "";
            try {
                // Takes the value of the first query pair, so "username=a&password=b" yields "a".
                // This depends on username coming first; any parse or index failure leaves an
                // empty string.
                userValue = new URL(userUrl.trim()).getQuery().split("&")[0].split("=")[1];
            } catch (Exception e) {
            }
            usernameInput.setText(userValue);

            String passUrl = editedUrl.getUrl().replaceAll(" ", "");
            String passValue = "";
            try {
                // Takes the value of the second query pair, so the same example yields "b"; with
                // fewer than two pairs the exception leaves the field empty.
                passValue = new URL(passUrl.trim()).getQuery().split("&")[1].split("=")[1];
            } catch (Exception e) {
            }
            passwordInput.setText(passValue);
        } else {
            isXtream = false;
            usernameLabel.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            passwordLabel.setVisibility(View.GONE);
            usernameInput.setVisibility(View.GONE);

            urlInput.setText(editedUrl.getUrl());
        }
        nameInput.setText(editedUrl.getName());
    }

    @Override
    public final void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.ac_add_playlist_back_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                int defColor = getResources().getColor(R.color.grey_50);
                backButton.setColorFilter(defColor);
            }
            // ACTION_DOWN must return true so that the later ACTION_UP reaches this listener; the
            // colour filter gives pressed feedback, and ACTION_CANCEL restores it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int pressColor = getResources().getColor(R.color.grey_400);
                backButton.setColorFilter(pressColor);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                int defColor = getResources().getColor(R.color.grey_50);
                backButton.setColorFilter(defColor);
                finish();
            }
        } else if (id == R.id.ac_add_playlist_save_layout) {
            // The same down/up pattern as the back button, but only while saveEnabled is true;
            // otherwise the event falls through and false is returned.
            if (saveEnabled) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    saveIndicator.setVisibility(View.GONE);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    saveIndicator.setVisibility(View.VISIBLE);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveIndicator.setVisibility(View.GONE);
                    saveChanges();
                }
            }
        } else if (id == R.id.ac_edit_playlist_delete_layout) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                deleteIndicator.setVisibility(View.GONE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                deleteIndicator.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                deleteIndicator.setVisibility(View.GONE);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment;
                final String fragmentTag = "fragment_delete";
                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                // If a dialog with this tag is already attached, it is removed from the
                // transaction instead of a second dialog being shown.
                if (fragment != null) {
                    ViewInflater.removeFragment(transaction, fragment, false);
                } else {
                    ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(words.getDelete_playlist() + "?",
                            words.getWant_delete_playlist(),
                            words.getOk(),
                            words.getNo(),
                            false);
                    // The confirmation result is handled by PlaylistRequestTask; a delete reply
                    // then arrives in onResponse through the code branch that is not 1000.
                    confirmDialog.callback = new PlaylistRequestTask(this, confirmDialog);
                    confirmDialog.show(fragmentManager, fragmentTag);
                }
            }
        }
        return false;
    }

    public final void saveChanges() {
        // Reset on each call so that a non-Xtream save always sends "general", whatever an earlier
        // call left behind.
        playlistType = "general";
        // Checks run in form order (name, URL, then username and password for Xtream), and each
        // failure marks only its own field and stops the save.
        if (nameInput.getText().toString().isEmpty()) {
            nameInput.setError(words.getPut_name());
            return;
        }
        if (urlInput.getText().toString().isEmpty()) {
            urlInput.setError(words.getPut_m3u_url());
            return;
        }
        playlistName = nameInput.getText().toString().trim();
        url = urlInput.getText().toString().trim();
        if (isXtream) {
            playlistType = "xc";
            if (usernameInput.getText().toString().isEmpty()) {
                usernameInput.setError(words.getPut_username());
                return;
            }
            if (passwordInput.getText().toString().isEmpty()) {
                passwordInput.setError(words.getPut_password());
                return;
            }
            username = usernameInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            // For Xtream entries the URL is rebuilt from host, username and password, replacing
            // the plain host read a few lines above.
            url = DateFormats.buildXcUrl(urlInput.getText().toString().trim(), username, password).trim();
        }
        long time = System.currentTimeMillis();
        // The device identifier, the current millis and twice the millis are joined as text: with
        // time 1000 the input ends in "10002000". Every key has its CR and LF characters stripped
        // after encoding.
        String key = CodecUtils.encode(
                Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) + time + (2 * time)
        ).replaceAll("[\\n\\r]", "");
        String key2 = CodecUtils.encode(
                Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) + "___" + playlistKey
        ).replaceAll("[\\n\\r]", "");
        String key3 = CodecUtils.encode(
                Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) + "___" + playlistKey + "__" + time
        ).replaceAll("[\\n\\r]", "");
        String key4 = CodecUtils.encode(
                Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) + time
        ).replaceAll("[\\n\\r]", "");
        String key5 = CodecUtils.encode(
                Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)
        ).replaceAll("[\\n\\r]", "");
        // The sixth value uses CodecUtils.digest instead of encode, on the bare device identifier.
        String key6 = CodecUtils.digest(
                Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)
        ).replaceAll("[\\n\\r]", "");
        // Carries the lowercased device id, the id of the edited entry, the new name, the URL, the
        // type and the app code, so the request targets the existing entry rather than creating
        // one.
        String text = CodecUtils.buildPayload(
                playlistRepository.getDeviceId().toLowerCase(),
                editedUrl.getId(),
                playlistName,
                url,
                playlistType,
                PurpleApp.appCode
        );
        // Request code 1000 is what onResponse checks in order to treat the reply as an update.
        PlaylistRequest loadingTask = new PlaylistRequest(MobileEditPlaylistActivity.this, 1000);
        // The server address is the entry at PurpleApp.serverIndex in AppHelper's list.
        loadingTask.send(CodecUtils.encodePayload(text), AppHelper.getServerUrls().get(PurpleApp.serverIndex),
                key, key2, key3, key4, key5, key6);
        loadingTask.listener = MobileEditPlaylistActivity.this;
    }

    @Override
    public final void onResponse(JSONObject response, int responseCode) {
        // A null response means no reply arrived, and is handled by the no-connection branch at
        // the end.
        if (response != null) {
            if (responseCode == 1000) {
                try {
                    AppInfoModel.UrlModel url1 = new AppInfoModel.UrlModel();
                    // The new entry takes its id from the reply; if "id" is missing, getString
                    // throws, the error is logged and the activity stays open with the list
                    // unchanged.
                    url1.setId(response.getString("id"));
                    // The name is read again from the field and trimmed, while the URL comes from
                    // the url field set in saveChanges.
                    url1.setName(nameInput.getText().toString().trim());
                    url1.setUrl(url);
                    // Replaces the entry in place at the same index, then saves the whole app
                    // info, so list order is kept.
                    urlList.set(position, url1);
                    appInfo.setResult(urlList);
                    playlistRepository.saveAppInfo(appInfo);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (Exception e) {
                    Log.e("finish_error", "error");
                }
            } else {
                try {
                    // Any code other than 1000 is handled as a delete: List.remove(Object) drops
                    // the edited entry, and the list is saved again.
                    urlList.remove(editedUrl);
                    appInfo.setResult(urlList);
                    playlistRepository.saveAppInfo(appInfo);
                    Intent intent = new Intent();
                    // The removed index goes back to the caller, which can then update its own
                    // view of the list.
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                }
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
            Fragment fragment;
            final String fragmentTag = "no_connection";
            fragment = fragmentManager.findFragmentByTag(fragmentTag);

            // Uses the same toggle as the delete dialog: an existing "no_connection" dialog is
            // removed rather than stacked.
            if (fragment != null) {
                ViewInflater.removeFragment(transaction, fragment, false);
            } else {
                String message = words.getNo_connection();
                NoConnectionDialog confirmDialog = new NoConnectionDialog();
                confirmDialog.context = this;
                confirmDialog.message = message;
                // The no-connection dialog's action is handled by a PlayerSettingsListener bound
                // to this activity.
                confirmDialog.callback = new PlayerSettingsListener(this);
                confirmDialog.show(fragmentManager, fragmentTag);
            }
        }
    }

}
