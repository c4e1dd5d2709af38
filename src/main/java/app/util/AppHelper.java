package app.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import app.external.ExternalPlayerInfo;

import com.google.gson.Gson;
import com.ib.player.parent.parentmodel.AppInfoModel;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import keys.AppKeys;

/**
 * Helpers the screens share: the backend addresses, the cached app info, time and text formats,
 * and the lookup of the external players.
 */
public abstract class AppHelper {
    public static AppKeys[] keys = AppKeys.values();
    private static Context appContext;
    private static String cachedAppInfo = "";

    /** Called first in each screen's onCreate: the screen stays on while it shows. */
    public static void init(Activity activity) {
        appContext = activity.getApplicationContext();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Called right before a player screen finishes: undoes init. */
    public static void clearSession(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** True when the device runs in TV mode or has the leanback feature. */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** The first-start status code 35 (instead of 46) marks a TV device. */
    public static boolean useAlternateCode() {
        return appContext != null && isTvDevice(appContext);
    }

    /** The device's ANDROID_ID, the base of the request tokens. */
    public static String getDeviceKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The three mirrors of the app's backend, picked by PurpleApp.serverIndex. They come from the
     * Java system property backend.url (up to three addresses separated by commas; fewer repeat the
     * last one). Unset, the three are empty and every request fails as with no network.
     */
    public static ArrayList<String> getServerUrls() {
        String[] urls = System.getProperty("backend.url", "").split(",");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(urls[Math.min(i, urls.length - 1)].trim());
        }
        return list;
    }

    /** The last app info received in this process, as Base64 of its JSON ("" before any). */
    public static String getCachedAppInfo() {
        return cachedAppInfo;
    }

    public static void setAppInfo(AppInfoModel appInfo) {
        cachedAppInfo = Base64.getEncoder().encodeToString(new Gson().toJson(appInfo).getBytes(StandardCharsets.UTF_8));
    }

    /** Playlist URLs are always shown. */
    public static boolean isUrlHidden() {
        return false;
    }

    /** Adds "http://" when the address has no scheme and drops a trailing "/". */
    public static String normalizeUrl(String url) {
        String result = url.trim();
        if (!result.startsWith("http://") && !result.startsWith("https://")) result = "http://" + result;
        return result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
    }

    /** The portal's base address (scheme, host and port) of a portal URL. */
    public static String buildPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) return url;
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /** A duration or position in ms as "m:ss", or "h:mm:ss" from one hour. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** An EPG time "yyyy-MM-dd HH:mm:ss" as a Date; an unreadable one gives the epoch. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    /** A date as "yyyy-MM-dd": Xtream sends expiry dates as Unix seconds, other dates as text. */
    public static String formatDate(String text) {
        if (text == null) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(text.trim()) * 1000));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** Xtream sends EPG titles and descriptions Base64-encoded; other text is returned as is. */
    public static String formatTitle(String text) {
        if (text == null) return "";
        try {
            return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public static int progressPercent(long position, long duration) {
        return duration <= 0 ? 0 : (int) (position * 100 / duration);
    }

    public static int progressToPosition(int percent, long duration) {
        return (int) (percent * duration / 100);
    }

    /** True when the time falls on the day that is days (e.g. -1: yesterday) from today. */
    public static boolean isDaysAgo(int days, long time) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** The aspect-ratio choices of the players, in the order their handlers switch on. */
    public static ArrayList<String> getAspectRatioNames() {
        ArrayList<String> names = new ArrayList<>();
        names.add("Fill");
        names.add("Fit");
        names.add("16:9");
        names.add("16:10");
        names.add("4:3");
        names.add("3:2");
        return names;
    }

    public static String getLanguageName(String code) {
        if (code == null) return "";
        return new Locale(code).getDisplayLanguage();
    }

    /** The app icon. */
    public static Bitmap getLogoBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }

    public static ExternalPlayerInfo findVlc(Context context) {
        return findVideoPlayer(context, "org.videolan.vlc");
    }

    /** MX Player (free, else pro). */
    public static ExternalPlayerInfo findExternalPlayer(Context context) {
        ExternalPlayerInfo player = findVideoPlayer(context, "com.mxtech.videoplayer.ad");
        return player != null ? player : findVideoPlayer(context, "com.mxtech.videoplayer.pro");
    }

    /** Opens the store page of the app, on the web when no store app handles the market link. */
    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static ExternalPlayerInfo findYoutubePlayer(Context context) {
        return findActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:")), "com.google.android.youtube");
    }

    private static ExternalPlayerInfo findVideoPlayer(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("http://localhost/video.ts"), "video/*");
        return findActivity(context, intent, packageName);
    }

    private static ExternalPlayerInfo findActivity(Context context, Intent intent, String packageName) {
        intent.setPackage(packageName);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) return null;
        return new ExternalPlayerInfo(packageName, info.activityInfo.name);
    }
}
