package app.common;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import com.ib.player.parent.parentmodel.LanguageModel;
import com.ib.player.parent.parentmodel.SubtitleModel;
import com.ib.player.parent.parentmodel.WordModels;

import java.util.ArrayList;
import java.util.List;

import session.AccountSession;

/**
 * Settings read by the screens: the UI words of the chosen language, the time pattern, the device
 * and layout checks, the chosen playlist, and the Xtream URL forms.
 */
public abstract class DateFormats {

    /** The words of the stored language (pref "language"), else the first language of languages.json. */
    public static WordModels loadWords(Context context) {
        AccountSession session = new AccountSession(context);
        List<LanguageModel> languages = session.getLanguages();
        String code = session.getLanguage();
        for (LanguageModel language : languages) {
            if (language.getCode().equalsIgnoreCase(code)) return language.getWords();
        }
        return languages.isEmpty() ? new WordModels() : languages.get(0).getWords();
    }

    /** Index of the stored language in the language list, -1 when it is not there. */
    public static int getLanguageIndex(Context context) {
        AccountSession session = new AccountSession(context);
        List<LanguageModel> languages = session.getLanguages();
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCode().equalsIgnoreCase(session.getLanguage())) return i;
        }
        return -1;
    }

    /** True until the language list has been stored once. */
    public static boolean isFirstLaunch(Context context) {
        return !new AccountSession(context).preferences.contains("language_model");
    }

    /** The clock pattern of the time_format setting: 0 is 12-hour, 1 is 24-hour. */
    public static String getTimePattern(Context context) {
        return new AccountSession(context).preferences.getInt("time_format", 0) == 0 ? "hh:mm a" : "HH:mm";
    }

    /** True on a TV (the device_type stored at the first start, else the UI mode). */
    public static boolean isTvDevice(Context context) {
        String type = new AccountSession(context).getDeviceType();
        if (type != null) return type.equals("tv");
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** True when the horizontal (TV) layout is chosen. */
    public static boolean isTvMode(Context context) {
        return new AccountSession(context).preferences.getString("layout_type", "").equals("horizontal");
    }

    /** True on a screen whose smallest width is at least 600dp, and on a TV (leanback) of any size. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** Index of the chosen playlist in the app info's list. */
    public static int getSelectedIndex(Context context) {
        return new AccountSession(context).preferences.getInt("playlist_position", 0);
    }

    /** The sort choices in the order of their sort codes 0..4 (number, added, rating, A-Z, Z-A). */
    public static ArrayList<String> getSortOptions(WordModels words) {
        ArrayList<String> options = new ArrayList<>();
        options.add(words.getOrder_by_number());
        options.add(words.getOrder_by_added());
        options.add(words.getOrder_by_rating());
        options.add(words.getSort_a_z());
        options.add(words.getSort_z_a());
        return options;
    }

    public static ArrayList<SubtitleModel.DataModel> prepareSubtitles(List<SubtitleModel.DataModel> dataModels) {
        return new ArrayList<>(dataModels);
    }

    /** True for an Xtream Codes address (its get.php or player_api.php). */
    public static boolean isXtreamUrl(String url) {
        return url.contains("get.php") || url.contains("player_api.php");
    }

    /** The Xtream M3U playlist address of a server and account. */
    public static String buildXcUrl(String server, String username, String password) {
        return trimSlash(server) + "/get.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&type=m3u_plus&output=ts";
    }

    public static String buildStreamUrl(String server, String username, String password, String streamId, String extension) {
        return trimSlash(server) + "/live/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    public static String buildMovieUrl(String server, String username, String password, String streamId, String extension) {
        return trimSlash(server) + "/movie/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    public static String buildEpisodeUrl(String server, String username, String password, String episodeId, String extension) {
        return trimSlash(server) + "/series/" + username + "/" + password + "/" + episodeId + "." + extension;
    }

    private static String trimSlash(String server) {
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }
}
