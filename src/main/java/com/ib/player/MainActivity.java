/*
 * Startup screen that sends a device request, reads the reply into app info and routes the user.
 * onCreate stores the device type and layout, then on API 23+ may ask for storage permission, so
 * loadLanguages runs either at once or from onRequestPermissionsResult. loadLanguages sends the
 * encoded request to the server chosen by PurpleApp.serverIndex. onResponse either stores the
 * reply and calls showSubscriptionStatus, or moves to the next server index and finally to
 * loadSavedAppInfo. showSubscriptionStatus shows an info fragment or calls openPlaylist.
 * finishLoading then opens a home or playlist-change screen and finishes this activity.
 */
package com.ib.player;

import app.player.internal.GenericTaskHolder;
import app.player.internal.PlatformUtils;

import app.view.ViewInflater;

import app.menu.ContentActivity;

import app.ui.ConfirmDialogFragment;
import app.ui.SubscriptionInfoFragment;

import session.AccountSession;
import app.common.DateFormats;

import app.category.JsonResponseListener;
import app.category.PlaylistRequest;
import app.category.TaggedWrapper;

import app.util.AppHelper;

import keys.AppKeys;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.stalker.activities.StalkerHomeActivity;
import com.ib.player.xc.activities.XCChangePlaylistActivity;
import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.mobile.activities.MobileChangePlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileHomeActivity;

import codec.CodecUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives network replies through onResponse, where the handler code 1000 marks the device-info
 * request sent by requestDeviceInfo.
 */
public class MainActivity extends ContentActivity implements JsonResponseListener {
    public AppInfoModel appInfo;
    public String portalUrl;
    public GifImageView loadingView;
    public SubscriptionInfoFragment descriptionFragment;
    public AccountSession prefs;
    public WordModels words = new WordModels();
    public List languages = new ArrayList();
    /**
     * Counts failed fallback attempts in loadSavedAppInfo; showSubscriptionStatus sets it back to
     * 0 once app info is usable.
     */
    public int retryCount = 0;

    /**
     * Sent as the app_type value in the request JSON built by requestDeviceInfo.
     */
    public final String appType = "vu_tv";
    /**
     * Chooses between TV and mobile activities and is passed on to fragments; it stays true until
     * onCreate reads DateFormats.isTvMode.
     */
    public boolean isTv = true;
    /**
     * Set in onCreate to the device type, an underscore and PurpleApp.appCode; deviceToken and
     * deviceTokenTime embed it, so it must be set before any request is sent.
     */
    public String deviceSuffix = "";
    public int selectedIndex = 0;
    public AppInfoModel.UrlModel selectedUrl;
    /**
     * Title and description of the most recent status message, kept after the fragment is shown.
     */
    public String statusTitle;
    public String statusDescription;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppHelper.init(this);
        loadingView = (GifImageView) findViewById(R.id.loading);

        prefs = new AccountSession(this);
        // The type is written only when none is stored, so the first detected value persists
        // across launches and later feeds deviceSuffix.
        if (prefs.getDeviceType() == null) {
            if (AppHelper.isTvDevice(this)) {
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putString("device_type", "tv");
                editor.apply();
            } else {
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putString("device_type", "mobile");
                editor.apply();
            }
        }

        String layoutType = null;
        try {
            // An empty stored value, or any error while reading it, counts as no layout chosen.
            String string = prefs.preferences.getString("layout_type", "");
            if (!string.isEmpty()) {
                layoutType = string;
            }
        } catch (Exception e) {
        }

        // Default layout: a TV gets horizontal; other devices get horizontal when the smallest
        // screen width is at least 600dp and portrait below that. For example, a 411dp phone gets
        // portrait and an 800dp tablet gets horizontal.
        if (layoutType == null) {
            if (AppHelper.isTvDevice(this)) {
                prefs.setLayoutType("horizontal");
            } else {
                if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                    prefs.setLayoutType("horizontal");
                } else {
                    prefs.setLayoutType("portrait");
                }
            }
        }

        isTv = DateFormats.isTvMode(this);

        PurpleApp.getInstance();
        // PurpleApp.appCode is read on the next line, after start() has run.
        PurpleApp.instance.start();

        deviceSuffix = prefs.getDeviceType() + "_" + PurpleApp.appCode;

        // On API 23 and later a missing storage permission is requested, and loadLanguages is
        // deferred to onRequestPermissionsResult. When the permission is already granted, or on
        // older versions, startup continues immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            List<String> none = new ArrayList<>();

            int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (!PlatformUtils.shouldShowStorageRationale(this))
                    none.add("READ / WRITE SD CARD");
            }

            if (permissions.size() > 0) {
                PlatformUtils.requestStoragePermission(this, permissions.toArray(new String[permissions.size()]));
            } else {
                loadLanguages();
            }
        } else {
            loadLanguages();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs whatever the user granted, so startup continues even when the permission is denied.
        loadLanguages();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fixes the UI language, sets the setup status code, sends the device request and loads the
     * language list bundled in the assets.
     */
    public final void loadLanguages() {

        String language = prefs.getLanguage();

        // A stored language is kept. Otherwise the device locale's language code, such as "en", is
        // saved so later launches reuse it.
        if (language != null) {
            language = prefs.getLanguage();
        } else {
            language = Locale.getDefault().getLanguage();
            prefs.setLanguage(language);
        }

        // Only while the setup step is 0. A first launch stores 46, or 35 when
        // AppHelper.useAlternateCode() is true, and any other launch stores 12.
        if (prefs.getSetupStep() == 0) {
            if (DateFormats.isFirstLaunch(this)) {
                prefs.setStatusCode(46);
                if (AppHelper.useAlternateCode()) {
                    prefs.setStatusCode(35);
                }
            } else {
                prefs.setStatusCode(12);
            }
        }

        PurpleApp.getInstance();
        PurpleApp.instance.start();

        // The reply arrives through onResponse with handler 1000.
        requestDeviceInfo((String) AppHelper.getServerUrls().get(PurpleApp.serverIndex));

        try {
            Gson gson = new Gson();
            languages = new ArrayList();
            String json = "";
            try {
                InputStream is = getAssets().open("languages.json");
                // The buffer is sized from available() and filled with a single read. If opening
                // or reading fails, json stays empty.
                int bytesAvailable = is.available();
                byte[] buffer = new byte[bytesAvailable];
                is.read(buffer);
                is.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Type type = new LanguageListTypeToken().getType();
            // Any exception while parsing or saving is swallowed, leaving languages at its last
            // assigned value.
            languages = gson.fromJson(json, type);
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putString("language_model", prefs.gson.toJson(languages));
            editor.apply();

        } catch (Exception ignored) {
        }
    }


    /**
     * Builds single-line tokens from ANDROID_ID, deviceSuffix and the current time. It then
     * Base64-encodes a small JSON payload, splices a random salt into it and appends the encoded
     * splice position and salt length. Everything is sent with handler 1000, whose reply comes
     * back to onResponse.
     */
    public final void requestDeviceInfo(String serverUrl) {

        // One timestamp is shared by multiToken, deviceTokenTime and serverToken, so all three
        // carry the same time value.
        long timeTricks = System.currentTimeMillis();

        AppKeys[] appKeys = AppHelper.keys;

        // Each token has carriage returns and line feeds removed, so every value is a single line.
        String multiToken = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + timeTricks + (timeTricks * 2)).replaceAll("[\\n\\r]", "");
        String deviceToken = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "___" + deviceSuffix).replaceAll("[\\n\\r]", "");
        String deviceTokenTime = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "___" + deviceSuffix + "__" + timeTricks).replaceAll("[\\n\\r]", "");
        String serverToken = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + timeTricks).replaceAll("[\\n\\r]", "");
        String tokenAset = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).replaceAll("[\\n\\r]", "");
        String unId = CodecUtils.digest(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).replaceAll("[\\n\\r]", "");
        byte[] data = (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes(StandardCharsets.UTF_8);
        // Base64.DEFAULT ends its output with a newline, and trim removes it. A 16-character ID
        // stays below the 76-character wrap, so no inner break appears.
        String androidIdEncoded = new String(Base64.encode(data, Base64.DEFAULT)).trim();
        String androidId = androidIdEncoded;
        String versionCode = PurpleApp.appCode;
        String applicationType = appType;

        // Start of encoding process
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is ignored and the JSON keeps the fields added before the
        // failure.
        try {
            jsonObject.put("app_device_id", androidId);
            jsonObject.put("app_type", applicationType);
            jsonObject.put("version", versionCode);
            jsonObject.put("is_paid", false);
        } catch (Exception e) {
        }

        String jsonString = jsonObject.toString();
        data = jsonString.getBytes(StandardCharsets.UTF_8);
        // This string still contains the line breaks from Base64.DEFAULT. They are stripped at the
        // device line, after the salt has been inserted.
        String encodedAppInfo = new String(Base64.encode(data, Base64.DEFAULT));

        Random random = new Random();
        // specialIndex falls in 0..19 and is passed to makeSalt. pointIndex is drawn from 0 up to
        // the encoded length minus 1 and capped at 42 below. For a 150-character string, a draw of
        // 97 becomes 42 and a draw of 10 stays 10.
        int specialIndex = random.nextInt(20);
        int pointIndex = new Random().nextInt(encodedAppInfo.length());

        if (pointIndex > 42)
            pointIndex = 42;

        String race = CodecUtils.makeSalt(specialIndex);
        // The salt goes in at pointIndex. With pointIndex 10, the result is the first 10
        // characters, then the salt, then the rest.
        String encodedWithRace = encodedAppInfo.substring(0, pointIndex) + race + encodedAppInfo.substring(pointIndex);
        // Both random values are appended in encoded form, so the splice position and salt length
        // travel with the payload.
        String defName = CodecUtils.encodeSuffix(pointIndex) + CodecUtils.encodeSuffix(specialIndex);

        String device = (encodedWithRace + defName).trim().replaceAll("[\\n\\r]", "");

        // 1000 is the handler code that onResponse checks for.
        PlaylistRequest request = new PlaylistRequest(this, 1000);
        request.send(CodecUtils.encodePayload(device), serverUrl, multiToken, deviceToken, deviceTokenTime, serverToken, tokenAset, unId);
        request.listener = this;
    }

    /**
     * Fallback used after the last server fails. A non-empty cached string from AppHelper is
     * preferred over the copy saved in prefs. Each failure increments retryCount, and while it is
     * below 3 the request is resent to the current server index. From 0, failures one and two
     * resend, and the third shows the network toast.
     */
    public final void loadSavedAppInfo() {
        if (AppHelper.getCachedAppInfo().isEmpty()) {
            appInfo = prefs.getAppInfo();
            if (appInfo == null) {
                retryCount++;
                if (retryCount < 3) {
                    requestDeviceInfo((String) AppHelper.getServerUrls().get(PurpleApp.serverIndex));
                } else {
                    Toast.makeText(MainActivity.this, "Network Error! Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            } else {
                showSubscriptionStatus(appInfo);
            }
        } else {
            Type type = new AppInfoTypeToken().getType();
            // The cache is Base64-encoded JSON; it is decoded as UTF-8, trimmed, then parsed with
            // the type from AppInfoTypeToken.
            appInfo = (new Gson()).fromJson(new String(Base64.decode(AppHelper.getCachedAppInfo(), Base64.DEFAULT), StandardCharsets.UTF_8).trim(), type);

            if (appInfo != null) {
                showSubscriptionStatus(appInfo);
                SharedPreferences.Editor editor = prefs.preferences.edit();
                // Refreshes the stored device_id from the MAC address in the cached info.
                editor.putString("device_id", appInfo.getMac_address());
                editor.apply();
            } else {
                retryCount++;
                if (retryCount < 3) {
                    requestDeviceInfo((String) AppHelper.getServerUrls().get(PurpleApp.serverIndex));
                } else {
                    Toast.makeText(MainActivity.this, "Network Error! Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final void showSubscriptionStatus(AppInfoModel appInfo) {
        words = DateFormats.loadWords(this);
        retryCount = 0;

        // If the expiry date is missing or cannot be parsed, expTime stays 0, which is far in the
        // past, so the account is treated as expired.
        long expTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(appInfo.getExpiredDate());
            expTime = date.getTime();
        } catch (Exception e) {
        }

        // One week is 604,800,000 ms, which fits in an int. The branch applies when under a week
        // remains, or the date has passed, and the testing model's is_vu flag is false. When is_vu
        // is true, expiry is ignored and the playlist path runs.
        if ((expTime - (new Date().getTime())) < (1000 * 60 * 60 * 24 * 7) && !appInfo.getTestingModel().isIs_vu()) { // ends within a week or already ended
            // Only a positive remainder counts as time left; zero or negative goes to the expired
            // branch.
            if ((expTime - (new Date().getTime())) > 0 && (expTime - (new Date().getTime()) < (1000 * 60 * 60 * 24 * 7))) { // show remaining days

                int diffInSec = (int) ((expTime - (new Date().getTime())) / 1000);
                // Whole days are truncated: 2 days and 20 hours left (244,800 s) gives 2.
                int days = (diffInSec / 3600) / 24;

                String subscription = words.getSub_remaining() + " " + days + " " + words.getDays();
                String description;
                // The description depends on whether the account has any playlist URLs.
                if (appInfo.getResult().size() > 0) {
                    description = words.getTo_add_manage();
                } else {
                    description = words.getNo_playlist_description();
                }
                statusDescription = description;
                showDescriptionFragment(subscription, appInfo.getResult().size(), description);
            } else { // if expired
                if (appInfo.getIs_trial() == 1) {
                    statusTitle = words.getTrial_ended();
                } else {
                    statusTitle = words.getTv_mac_expired();
                }
                // The renewal text embeds the price after a euro sign.
                statusDescription = words.getTo_continue() + " €" + appInfo.getPrice() + " " + words.getVia_website();
                // Passes -1 instead of a playlist count in the expired case.
                showDescriptionFragment(statusTitle, -1, statusDescription);
            }
        } else { // else show playlist
            // With more than a week left, or with is_vu set, the first playlist is opened. Without
            // any URL, an empty title with the no-playlist text and a count of 0 is shown.
            if (appInfo.getResult().size() > 0) {
                openPlaylist();
            } else { // or show subscription info when no playlist url set
                String subscription = "";
                statusTitle = subscription;
                String description = words.getNo_playlist_description();
                statusDescription = description;
                showDescriptionFragment(subscription, 0, description);
            }
        }
    }

    /**
     * Hides the loading animation first. If a fragment tagged fragment_description already exists,
     * it is only removed and no new one is shown.
     */
    public final void showDescriptionFragment(String subscription, int playlistSize, String description) {
        loadingView.setVisibility(GifImageView.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = fm.findFragmentByTag("fragment_description");
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }

        boolean isTv = this.isTv;

        descriptionFragment = new SubscriptionInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subscription", subscription);
        bundle.putString("description", description);
        bundle.putInt("playlist_size", playlistSize);
        bundle.putBoolean("is_tv", isTv);
        descriptionFragment.setArguments(bundle);
        // The task holder gets the playlist count, including -1 for expired, together with this
        // activity.
        descriptionFragment.dialogListener = new GenericTaskHolder(playlistSize, 6, this);
        descriptionFragment.show(fm, "fragment_description");
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled; other keys and key-up events go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // While the loading animation is visible, Back leaves to the playlist-change screen
            // for this device kind and finishes this activity.
            if (loadingView.getVisibility() == GifImageView.VISIBLE) {
                destroyed = true;
                Intent intent = isTv
                        ? new Intent(this, XCChangePlaylistActivity.class)
                        : new Intent(this, MobileChangePlaylistActivity.class);
                startActivity(intent);
                finish();
                return true;
            }

            destroyed = true;
            FragmentManager fm1 = getSupportFragmentManager();
            FragmentTransaction ft = ViewInflater.beginTransaction(fm1, fm1);

            // If the exit dialog is already showing, Back removes it instead of opening a second
            // one.
            Fragment prev = fm1.findFragmentByTag("fragment_exit");
            if (prev != null) {
                ViewInflater.removeFragment(ft, prev, false);
                return true;
            }

            ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo(), isTv);
            // The confirm callback wraps this activity with code 18.
            fragment.callback = new TaggedWrapper(18, this);
            fragment.show(fm1, "fragment_exit");


            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows the loading animation and opens the stored playlist choice. An index beyond the list
     * falls back to 0, so a stored 3 with two URLs opens the first one.
     */
    public final void openPlaylist() {
        loadingView.setVisibility(GifImageView.VISIBLE);
        selectedIndex = DateFormats.getSelectedIndex(this);
        if (appInfo != null && appInfo.getResult() != null && appInfo.getResult().size() > 0) {
            if (selectedIndex >= appInfo.getResult().size()) {
                selectedIndex = 0;
            }
            selectedUrl = (AppInfoModel.UrlModel) appInfo.getResult().get(selectedIndex);
            // The type "portal" (any case) stores a normalized portal URL as the server URL. For
            // other types, a URL containing "username" goes straight to the XC login. A URL that
            // DateFormats accepts as Xtream also uses XC, and anything else is loaded as m3u.
            if (selectedUrl.getType().equalsIgnoreCase("portal")) {
                prefs.setPlaylistType("portal");
                portalUrl = AppHelper.buildPortalUrl(AppHelper.normalizeUrl(selectedUrl.getUrl()));
                prefs.setServerUrl(portalUrl);
                String macAndSn = null;
                macAndSn = AppHelper.normalizeUrl(portalUrl + macAndSn);
                openPortal(macAndSn, null);

            } else {
                boolean isXc = false;
                if (selectedUrl.getUrl().contains("username")) {
                    prefs.setPlaylistType("xc");
                    openXcLogin(selectedUrl.getUrl(), words);
                    return;
                } else if (DateFormats.isXtreamUrl(selectedUrl.getUrl())) {
                    prefs.setPlaylistType("xc");
                    isXc = true;
                } else {
                    prefs.setPlaylistType("m3u");
                }
                if (isXc) {
                    openXcLogin(selectedUrl.getUrl(), words);
                } else {
                    loadM3uPlaylist(selectedUrl.getUrl(), words);
                }

            }
        } else {
            // Without app info or any URL, the user is sent to the playlist-change screen and this
            // activity finishes.
            Intent intent = isTv
                    ? new Intent(this, XCChangePlaylistActivity.class)
                    : new Intent(this, MobileChangePlaylistActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onResponse(JSONObject response, int handler) {
        if (response != null) {
            if (handler == 1000) {
                if (response.has("data")) {
                    try {
                        String playlistJson = CodecUtils.decodePayload(response.getString("data"));
                        appInfo = (AppInfoModel) (new Gson()).fromJson(playlistJson, AppInfoModel.class);
                        // Persists the app info, device id and device key. parent_control is
                        // stored only when parent_synced is 1.
                        prefs.saveAppInfo(appInfo);
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putString("device_id", appInfo.getMac_address());
                        editor.apply();
                        SharedPreferences.Editor keyEditor = prefs.preferences.edit();
                        keyEditor.putString("device_key", appInfo.getDevice_key());
                        keyEditor.apply();
                        if (appInfo.getParent_synced() == 1) {
                            SharedPreferences.Editor parentEditor = prefs.preferences.edit();
                            parentEditor.putString("parent_control", appInfo.getParent_control());
                            parentEditor.apply();
                        }

                        AppHelper.setAppInfo(appInfo);
                        showSubscriptionStatus(appInfo);
                    } catch (Exception e) {
                        if (PurpleApp.serverIndex < 2) {
                            PurpleApp.serverIndex = PurpleApp.serverIndex + 1;
                            requestDeviceInfo((String) AppHelper.getServerUrls().get(PurpleApp.serverIndex));
                        } else {
                            loadSavedAppInfo();
                        }
                    }
                } else {
                    if (PurpleApp.serverIndex < 2) {
                        PurpleApp.serverIndex = PurpleApp.serverIndex + 1;
                        requestDeviceInfo((String) AppHelper.getServerUrls().get(PurpleApp.serverIndex));
                    } else {
                        loadSavedAppInfo();
                    }
                }
            }
        } else {
            if (PurpleApp.serverIndex < 2) {
                PurpleApp.serverIndex = PurpleApp.serverIndex + 1;
                requestDeviceInfo((String) AppHelper.getServerUrls().get(PurpleApp.serverIndex));
            } else {
                loadSavedAppInfo();
            }
        }
    }

    @Override
    public final void finishLoading(boolean isPlaylistAlive) {
        if (isPlaylistAlive) {
            // save check time
            prefs.setLastUpdateTime(System.currentTimeMillis() / 1000);

            // Portal and stalker types open the Stalker home; all other types open the XC home on
            // TV or the mobile home otherwise.
            if (prefs.getPlaylistType().equalsIgnoreCase("portal") || prefs.getPlaylistType().equalsIgnoreCase("stalker")) {
                startActivity(new Intent(this, StalkerHomeActivity.class));
            } else {
                if (isTv) {
                    startActivity(new Intent(this, XCHomeActivity.class));
                } else {
                    startActivity(new Intent(this, MobileHomeActivity.class));
                }
            }

        } else {
            // A failed playlist hides the loader, shows the localized message and opens the
            // playlist-change screen.
            loadingView.setVisibility(GifImageView.GONE);
            Toast.makeText(MainActivity.this, "" + words.getPlaylist_is_not_working(), Toast.LENGTH_SHORT).show();
            Intent intent = isTv
                    ? new Intent(this, XCChangePlaylistActivity.class)
                    : new Intent(this, MobileChangePlaylistActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Hides the app's first task from recents, then finishes and removes the task and ends the
     * process.
     */
    public static void exitApp(MainActivity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List tasks = am.getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                ((ActivityManager.AppTask) tasks.get(0)).setExcludeFromRecents(true);
            }
        }
        activity.finishAndRemoveTask();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
