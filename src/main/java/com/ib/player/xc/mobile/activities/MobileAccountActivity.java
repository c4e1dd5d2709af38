/*
 * Fills an account screen once, in onCreate, from data stored in the session. It shows the
 * selected playlist's name, the device id and device key, the playlist expiry from the login data,
 * and an app status derived from the app info's expiry date and trial flag. Nothing refreshes the
 * views afterwards, so later changes to the session appear only when the screen is created again.
 * Labels come from the words loaded through DateFormats.loadWords.
 */
package com.ib.player.xc.mobile.activities;

import app.common.DateFormats;
import session.AccountSession;

import app.util.AppHelper;

import app.player.handlers.ActivityTouchListener;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.model.LoginModel;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileAccountActivity extends AppCompatActivity {

    public WordModels words = new WordModels();
    public AccountSession session;
    public AppInfoModel appInfo;
    public LoginModel loginInfo;
    /**
     * Parses the app info's expiry text, which is expected as year, month and day separated by
     * dashes.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Milliseconds since the epoch of the app expiry date, or 0 when that date cannot be parsed.
     */
    public long expiryMillis = 0L;
    /**
     * True for every playlist type other than "xc" (any case). Such playlists show no login expiry
     * date.
     */
    public boolean isPortal = false;

    public ImageButton backButton;
    public TextView accountTitle;
    public TextView serverNameView;
    public TextView loginLabel;
    public TextView endpointLabel;
    public TextView statusView;
    public TextView expiryView;
    public TextView expDateView;
    public TextView usernameView;
    public TextView macView;
    public TextView deviceKeyView;
    public TextView appStatusView;
    public TextView expireDateView;
    public TextView playlistExpireView;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!DateFormats.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(2131623968);
        AppHelper.init(this);

        session = new AccountSession(this);
        words = DateFormats.loadWords(this);

        backButton       = findViewById(R.id.back_button);
        accountTitle     = findViewById(R.id.title_text);
        serverNameView   = findViewById(R.id.text_server_url);
        loginLabel       = findViewById(R.id.navigation_bar_login);
        endpointLabel    = findViewById(R.id.navigation_bar_url);
        statusView       = findViewById(R.id.text_status);
        expiryView       = findViewById(R.id.text_expires);
        expDateView      = findViewById(R.id.textViewExpDate);
        usernameView     = findViewById(R.id.text_key);
        macView          = findViewById(R.id.text_mac);
        deviceKeyView    = findViewById(R.id.text_device_key);
        appStatusView    = findViewById(R.id.text_status_1);
        expireDateView   = findViewById(R.id.textViewExpiration);
        playlistExpireView = findViewById(R.id.text_expiration);

        backButton.setOnTouchListener(new ActivityTouchListener(this, 1));

        accountTitle.setText(words.getAccount());
        usernameView.setText(words.getUsername());
        deviceKeyView.setText(words.getDevice_key());
        macView.setText(words.getMac_address());
        appStatusView.setText(words.getApp_status());
        expireDateView.setText(words.getExpire_date());
        playlistExpireView.setText(words.getPlaylist_expire_date());

        appInfo     = session.getAppInfo();
        loginInfo   = session.getLoginModel();
        isPortal    = !session.getPlaylistType().equalsIgnoreCase("xc");

        int selected = DateFormats.getSelectedIndex(this);
        // The saved selection index picks one entry from the app info's result list, cast to
        // UrlModel, so the index must be below that list's size.
        AppInfoModel.UrlModel playlist = (AppInfoModel.UrlModel) appInfo.getResult().get(selected);

        serverNameView.setText(playlist.getName());

        // Non-xc playlists get an empty expiry field. For xc the field is filled only when login
        // data exists; otherwise the layout's own text stays.
        if (isPortal) {
            expDateView.setText("");
        } else {
            if (loginInfo != null) {
                expDateView.setText(AppHelper.formatDate(loginInfo.getExp_date()));
            }
        }

        // The login label receives the device id and the endpoint label the device key, whatever
        // their view names suggest.
        loginLabel.setText(session.getDeviceId());
        endpointLabel.setText(session.getDeviceKey());

        // A missing or malformed date throws here and falls back to 0, which makes the remaining
        // time negative in the check below.
        try {
            expiryMillis = dateFormat.parse(appInfo.getExpiredDate()).getTime();
        } catch (Exception e) {
            expiryMillis = 0;
        }

        // within seven days of expiry
        if (appInfo.getIs_trial() != 2 && expiryMillis - new Date().getTime() <= 604_800_000L) {
            statusView.setText("Free Trial");
        } else {
            statusView.setText("Activate");
        }

        try {
            expiryView.setText(appInfo.getExpiredDate());
        } catch (Exception e) {
            expiryView.setText("unlimited");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
