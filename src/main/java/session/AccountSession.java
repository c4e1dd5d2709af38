package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.LanguageModel;
import com.ib.player.parent.parentmodel.SubTitleUserModel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.LoginModel;
import com.ib.player.xc.model.ResumeModel;
import com.ib.player.xc.model.ResumeSeriesModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and session, kept in the SharedPreferences file "PREF". Lists and models are
 * stored as JSON. Keys that other classes also read or write directly through {@link #preferences}:
 * device_type, layout_type, language_model, login_models, user_name, password, server_url,
 * portal_type (the playlist type "xc", "m3u" or "portal"), device_id (the MAC address), device_key,
 * parent_control (the parental PIN), playlist_position, external_player, time_format, update_period,
 * live_stream_format, vod_order, series_order, subtitle_enable, subtitle_color, subtitle_bg_color.
 */
public class AccountSession {
    public SharedPreferences preferences;
    public Gson gson = new Gson();

    public AccountSession(Context context) {
        preferences = context.getSharedPreferences("PREF", 0);
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private <T> T readJson(String key, Type type) {
        String json = preferences.getString(key, "");
        if (json == null || json.isEmpty()) return null;
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private <T> List<T> readList(String key, Type type) {
        List<T> list = readJson(key, type);
        return list == null ? new ArrayList<>() : list;
    }

    // device and backend

    public String getDeviceType() {
        return preferences.getString("device_type", null);
    }

    public void setLayoutType(String layoutType) {
        putString("layout_type", layoutType);
    }

    public String getDeviceId() {
        return preferences.getString("device_id", "");
    }

    public String getDeviceKey() {
        return preferences.getString("device_key", "");
    }

    public AppInfoModel getAppInfo() {
        return readJson("app_info", AppInfoModel.class);
    }

    public void saveAppInfo(AppInfoModel appInfo) {
        putString("app_info", gson.toJson(appInfo));
    }

    /** 0 until the first launch has stored its status code. */
    public int getSetupStep() {
        return preferences.getInt("setup_step", 0);
    }

    public void setStatusCode(int code) {
        preferences.edit().putInt("setup_step", code).apply();
    }

    public String getLanguage() {
        return preferences.getString("language", null);
    }

    public void setLanguage(String language) {
        putString("language", language);
    }

    public List<LanguageModel> getLanguages() {
        return readList("language_model", new TypeToken<List<LanguageModel>>() {}.getType());
    }

    // the playlist

    public String getPlaylistType() {
        return preferences.getString("portal_type", "");
    }

    public void setPlaylistType(String type) {
        putString("portal_type", type);
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "");
    }

    public void setServerUrl(String url) {
        putString("server_url", url);
    }

    public String getUsername() {
        return preferences.getString("user_name", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public LoginModel getLoginModel() {
        return readJson("login_models", LoginModel.class);
    }

    public void setPlaylistPosition(int position) {
        preferences.edit().putInt("playlist_position", position).apply();
    }

    /** Time of the last playlist load in seconds; 0 forces the next load to refresh the lists. */
    public long getLastUpdateTime() {
        return preferences.getLong("last_update_time", 0);
    }

    public void setLastUpdateTime(long seconds) {
        preferences.edit().putLong("last_update_time", seconds).apply();
    }

    /** Index of the reload period chosen in the settings (update_period). */
    public int getUpdateInterval() {
        return preferences.getInt("update_period", 0);
    }

    // categories: row = live, queue = movies, section = series

    public List<CategoryModel> getRowCategories() {
        return readList("row_categories", new TypeToken<List<CategoryModel>>() {}.getType());
    }

    /** A portal's genres, stored as its live categories. */
    public List<CategoryModel> getGenres() {
        return getRowCategories();
    }

    public void saveLiveCategories(List<CategoryModel> categories) {
        putString("row_categories", gson.toJson(categories));
    }

    public List<CategoryModel> getQueueCategories() {
        return readList("queue_categories", new TypeToken<List<CategoryModel>>() {}.getType());
    }

    public void saveVodCategories(List<CategoryModel> categories) {
        putString("queue_categories", gson.toJson(categories));
    }

    public List<CategoryModel> getSectionCategories() {
        return readList("section_categories", new TypeToken<List<CategoryModel>>() {}.getType());
    }

    public void saveSeriesCategories(List<CategoryModel> categories) {
        putString("section_categories", gson.toJson(categories));
    }

    public List<String> getCategoryList() {
        return readList("row_hidden_ids", new TypeToken<List<String>>() {}.getType());
    }

    public void setRowHiddenIds(List<String> ids) {
        putString("row_hidden_ids", gson.toJson(ids));
    }

    public List<String> getQueueHiddenIds() {
        return readList("queue_hidden_ids", new TypeToken<List<String>>() {}.getType());
    }

    public void setQueueHiddenIds(List<String> ids) {
        putString("queue_hidden_ids", gson.toJson(ids));
    }

    public List<String> getSectionHiddenIds() {
        return readList("section_hidden_ids", new TypeToken<List<String>>() {}.getType());
    }

    public void setSectionHiddenIds(List<String> ids) {
        putString("section_hidden_ids", gson.toJson(ids));
    }

    /** The live category and channel the search screen hands back ("from_search"). */
    public int getCategoryPosition() {
        return preferences.getInt("category_position", 0);
    }

    public int getChannelPosition() {
        return preferences.getInt("channel_position", 0);
    }

    public void setLivePosition(int categoryPosition, int channelPosition) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("category_position", categoryPosition);
        editor.putInt("channel_position", channelPosition);
        editor.apply();
    }

    // favourites and history (names and resume models, kept across playlist reloads)

    public List<String> getFavoriteChannelNames() {
        return readList("favorite_channels", new TypeToken<List<String>>() {}.getType());
    }

    public void saveFavoriteChannels(List<String> names) {
        putString("favorite_channels", gson.toJson(names));
    }

    public List<String> getFavoriteMovies() {
        return readList("favorite_movies", new TypeToken<List<String>>() {}.getType());
    }

    public List<String> getFavoriteSeries() {
        return readList("favorite_series", new TypeToken<List<String>>() {}.getType());
    }

    public void setFavoriteMovies(List<String> names) {
        putString("favorite_movies", gson.toJson(names));
    }

    public void saveFavoriteSeries(List<String> names) {
        putString("favorite_series", gson.toJson(names));
    }

    public List<ResumeModel> getResumeMovies() {
        return readList("resume_movies", new TypeToken<List<ResumeModel>>() {}.getType());
    }

    public void setResumeMovies(List<ResumeModel> models) {
        putString("resume_movies", gson.toJson(models));
    }

    public List<ResumeSeriesModel> getResumeSeries() {
        return readList("resume_series", new TypeToken<List<ResumeSeriesModel>>() {}.getType());
    }

    public void setResumeSeries(List<ResumeSeriesModel> models) {
        putString("resume_series", gson.toJson(models));
    }

    /**
     * What the series players keep of each episode: name is the key its episode list reads, pro the
     * percent watched.
     */
    public List<ResumeModel> getResumes() {
        return readList("resume_episodes", new TypeToken<List<ResumeModel>>() {}.getType());
    }

    public List<ResumeModel> getResumeList() {
        return getResumes();
    }

    /**
     * Keeps name's percent watched after two minutes and before the last minute, else forgets name;
     * true when it is kept.
     */
    public boolean setResume(String name, long position, long duration) {
        List<ResumeModel> models = getResumes();
        models.removeIf(model -> model.getName().equalsIgnoreCase(name));
        boolean kept = position > 2 * 60 * 1000 && position + 60 * 1000 < duration;
        if (kept) {
            ResumeModel model = new ResumeModel();
            model.setName(name);
            model.setPro((int) (100 * position / duration));
            models.add(model);
        }
        putString("resume_episodes", gson.toJson(models));
        return kept;
    }

    /** The episodes of the season the series screen hands to the episode screen. */
    public List<EpisodeModel> getEpisodes() {
        return readList("episodes", new TypeToken<List<EpisodeModel>>() {}.getType());
    }

    public void setEpisodes(List<EpisodeModel> episodes) {
        putString("episodes", gson.toJson(episodes));
    }

    // parental control

    public String getPin() {
        return preferences.getString("parent_control", "");
    }

    public boolean requiresPin() {
        return preferences.getBoolean("parent_enabled", true);
    }

    public void setParentControl(boolean enabled) {
        preferences.edit().putBoolean("parent_enabled", enabled).apply();
    }

    // player and subtitles

    /** 0 the app's player, 1 VLC, 2 the external player. */
    public int getPlayerType() {
        return preferences.getInt("external_player", 0);
    }

    /** "ts" or "m3u8". */
    public String getStreamFormat() {
        return preferences.getString("live_stream_format", "ts");
    }

    public boolean isSubtitleEnabled() {
        return preferences.getBoolean("subtitle_enable", true);
    }

    public int getSubtitleSize() {
        return preferences.getInt("subtitle_size", 16);
    }

    public void setSubtitleSize(int size) {
        preferences.edit().putInt("subtitle_size", size).apply();
    }

    public String getSubtitleTextColor() {
        return preferences.getString("subtitle_color", "#FFFFFF");
    }

    public String getSubtitleBackgroundColor() {
        return preferences.getString("subtitle_bg_color", "#00000000");
    }

    /** The subtitle service login (its token is sent with each download). */
    public SubTitleUserModel getLogin() {
        return readJson("subtitle_user", SubTitleUserModel.class);
    }

    public void setSubTitleUserModel(SubTitleUserModel model) {
        putString("subtitle_user", gson.toJson(model));
    }
}
