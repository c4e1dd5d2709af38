package app.menu;

import android.net.Uri;
import android.os.Bundle;

import app.base.BaseActivity;
import app.category.ApiService;
import app.category.TaggedWrapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.ResumeModel;
import com.ib.player.xc.model.ResumeSeriesModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.AccountSession;
import tasks.BackgroundTask;

/**
 * Opens a playlist and stores its contents before a home screen shows them. Xtream: login, then
 * the live, VOD and series categories, then the live streams, the movies and the series. M3U:
 * download, sort the entries by URL, then build the channels, movies and series. Portal: the
 * handshake, then the genres and the channels. Every path ends in finishLoading(true) or
 * finishLoading(false); the callbacks stop once destroyed is set.
 */
public abstract class ContentActivity extends BaseActivity {
    public static boolean loading;

    public boolean destroyed;
    public int retryCount;
    public WordModels labels = new WordModels();
    public AccountSession preferences;
    public Realm realm;
    public PurpleApp app;
    public BackgroundTask loadTask;
    public ApiService apiService;
    public String userName = "";
    public String password = "";

    /** Called once the playlist is loaded (true) or could not be loaded (false). */
    public abstract void finishLoading(boolean success);

    public static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new AccountSession(this);
        app = PurpleApp.getInstance();
        realm = (Realm) TaggedWrapper.getRealmInstance().target;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * A portal playlist (MAG portal, Stalker middleware) at the server URL the caller stored: the
     * handshake with the cookie mac=<MAC> (the device's when mac is null) gives the token of the
     * genre and channel requests.
     */
    public void openPortal(String url, String mac) {
        retryCount = 0;
        setLoading(true);
        apiService = ApiService.create(preferences.getServerUrl());
        loadPortal("mac=" + (mac == null ? preferences.getDeviceId() : mac), null, "handshake");
    }

    /**
     * One portal request: the handshake, then the genres, stored as the live categories (the
     * portal home reads them as getGenres()) in place of the previous playlist's categories, then
     * the channels, which replace the stored ones.
     * A failed or refused request is retried twice, as the Xtream login is, then the load fails.
     */
    public void loadPortal(String cookie, String token, String action) {
        apiService.portal(token == null ? "stb" : "itv", action, cookie, token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonElement js = response.body() == null ? null : response.body().get("js");
                if (destroyed || js == null) {
                    onFailure(call, null);
                    return;
                }
                retryCount = 0;
                if (token == null) {
                    loadPortal(cookie, "Bearer " + js.getAsJsonObject().get("token").getAsString(), "get_genres");
                } else if (action.equals("get_genres")) {
                    preferences.saveLiveCategories(preferences.gson.fromJson(js, new TypeToken<List<CategoryModel>>() {}.getType()));
                    preferences.saveVodCategories(new ArrayList<>());
                    preferences.saveSeriesCategories(new ArrayList<>());
                    loadPortal(cookie, token, "get_all_channels");
                } else {
                    realm.executeTransaction(new ClearTableTransaction(0, preferences.gson.fromJson(js.getAsJsonObject().get("data"), new TypeToken<List<EPGChannel>>() {}.getType())));
                    setLoading(false);
                    finishLoading(true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (destroyed) {
                    return;
                }
                if (retryCount < 2) {
                    retryCount++;
                    loadPortal(cookie, token, action);
                } else {
                    setLoading(false);
                    finishLoading(false);
                }
            }
        });
    }

    /**
     * An Xtream playlist URL (get.php or player_api.php): the server is the URL up to its last
     * path segment, the account its username and password parameters.
     */
    public void openXcLogin(String url, WordModels words) {
        labels = words;
        retryCount = 0;
        setLoading(true);
        Uri uri = Uri.parse(url.trim());
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        userName = uri.getQueryParameter("username") == null ? "" : uri.getQueryParameter("username");
        password = uri.getQueryParameter("password") == null ? "" : uri.getQueryParameter("password");
        preferences.setServerUrl(uri.getScheme() + "://" + uri.getEncodedAuthority() + path.substring(0, Math.max(path.lastIndexOf('/'), 0)));
        loginXtream(url);
    }

    public void loginXtream(String url) {
        try {
            apiService = ApiService.create(preferences.getServerUrl());
            apiService.login(userName, password).enqueue(new LoginCallback(this, url, 0));
        } catch (Exception e) {
            setLoading(false);
            finishLoading(false);
        }
    }

    public static void loadLiveCategories(ContentActivity activity) {
        activity.apiService.getLiveCategories(activity.userName, activity.password).enqueue(new CategoryCallback(activity, 1));
    }

    public void loadVodCategories() {
        apiService.getVodCategories(userName, password).enqueue(new CategoryCallback(this, 2));
    }

    public void loadSeriesCategories() {
        apiService.getSeriesCategories(userName, password).enqueue(new CategoryCallback(this, 3));
    }

    public void loadLiveStreams() {
        apiService.getLiveStreams(userName, password).enqueue(new StreamCallback(this, preferences.getFavoriteChannelNames(), 0));
    }

    /** The fallback after the live streams failed: the same request, whose answer is kept even when empty. */
    public void loadAllLiveStreams() {
        apiService.getLiveStreams(userName, password).enqueue(new StreamCallback(this, preferences.getFavoriteChannelNames(), 1));
    }

    public void onAllLiveStreamsLoaded() {
        loadVodStreams();
    }

    /** The movies replace the stored ones; favourites and resume states are set on them again. */
    public void loadVodStreams() {
        apiService.getVodStreams(userName, password).enqueue(new Callback<List<MovieModel>>() {
            @Override
            public void onResponse(Call<List<MovieModel>> call, Response<List<MovieModel>> response) {
                if (response.body() != null) {
                    retryCount = 0;
                    realm.executeTransaction(new ResponseSaveTransaction(response, 2));
                    for (String name : preferences.getFavoriteMovies()) {
                        realm.executeTransaction(new FavoriteMarkTransaction(name, 5));
                    }
                    for (ResumeModel resume : preferences.getResumeMovies()) {
                        realm.executeTransaction(new RecentMovieTransaction(resume, 1));
                    }
                }
                if (!destroyed) {
                    loadSeriesStreams();
                }
            }

            @Override
            public void onFailure(Call<List<MovieModel>> call, Throwable t) {
                if (destroyed) {
                    return;
                }
                if (retryCount < 2) {
                    retryCount++;
                    loadVodStreams();
                } else {
                    retryCount = 0;
                    loadSeriesStreams();
                }
            }
        });
    }

    public void loadSeriesStreams() {
        apiService.getSeries(userName, password).enqueue(new Callback<List<SeriesModel>>() {
            @Override
            public void onResponse(Call<List<SeriesModel>> call, Response<List<SeriesModel>> response) {
                if (response.body() != null) {
                    retryCount = 0;
                    realm.executeTransaction(new ResponseSaveTransaction(response, 4));
                    for (String name : preferences.getFavoriteSeries()) {
                        realm.executeTransaction(new FavoriteMarkTransaction(name, 7));
                    }
                    for (ResumeSeriesModel resume : preferences.getResumeSeries()) {
                        realm.executeTransaction(new RecentSeriesTransaction(resume, 1));
                    }
                }
                setLoading(false);
                if (!destroyed) {
                    finishLoading(true);
                }
            }

            @Override
            public void onFailure(Call<List<SeriesModel>> call, Throwable t) {
                if (destroyed) {
                    return;
                }
                if (retryCount < 2) {
                    retryCount++;
                    loadSeriesStreams();
                } else {
                    setLoading(false);
                    finishLoading(true);
                }
            }
        });
    }

    /**
     * An M3U playlist. The server URL names the playlist whose catalogue is stored (the Xtream and
     * portal loads set theirs). The stored channels and movies are cleared when they are another
     * playlist's, which ContentSaveCallback and ContentSyncListener would keep at an equal count;
     * the same playlist's are kept or stored again by the update period.
     */
    public void loadM3uPlaylist(String url, WordModels words) {
        labels = words;
        setLoading(true);
        if (!url.equals(preferences.getServerUrl())) {
            preferences.setServerUrl(url);
            realm.executeTransaction(new ClearTableTransaction(0, new ArrayList()));
            realm.executeTransaction(new ClearTableTransaction(1, new ArrayList()));
        }
        loadPlaylist(url);
    }

    /** Downloads and parses the playlist; StreamSortCallback sorts the entries, mode 3 reports a failure. */
    public void loadPlaylist(String url) {
        if (loadTask != null && !loadTask.finished) {
            loadTask.cancelled = true;
            loadTask.cancel(true);
        }
        loadTask = new BackgroundTask(3);
        StreamSortCallback sortCallback = new StreamSortCallback(this, 3);
        loadTask.resultListener = sortCallback;
        loadTask.finishListener = sortCallback;
        loadTask.execute(url.trim(), null);
    }

    /** The channels are stored: their groups become the live categories, then the movies follow. */
    public void onChannelsReady(List channels) {
        preferences.saveLiveCategories(buildCategories(channels, labels.getRecently_viewed(), CategoryFilters.cachedRows));
        onChannelTaskFinished();
    }

    /** Builds the movies from the movie entries; ContentSyncListener stores them. */
    public void onChannelTaskFinished() {
        loadTask = new BackgroundTask(1);
        loadTask.resultListener = new ContentSyncListener(this, realm.where(MovieModel.class).findAll(), preferences.getFavoriteMovies(), preferences.getResumeMovies());
        loadTask.finishListener = new StreamSortCallback(this, 0);
        loadTask.execute(null, null);
    }

    public void onMoviesReady(List movies) {
        preferences.saveVodCategories(buildCategories(movies, labels.getResume_to_watch(), CategoryFilters.cachedSections));
        startContentTask();
    }

    /** Builds the series and their episodes from the series entries, stores them, and ends the load. */
    public void startContentTask() {
        loadTask = new BackgroundTask(2);
        loadTask.resultListener = result -> {
            List items = (List) result;
            realm.executeTransaction(new ClearTableTransaction(2, items));
            for (String name : preferences.getFavoriteSeries()) {
                realm.executeTransaction(new FavoriteMarkTransaction(name, 2));
            }
            for (ResumeSeriesModel resume : preferences.getResumeSeries()) {
                realm.executeTransaction(new RecentSeriesTransaction(resume, 0));
            }
            List series = new ArrayList();
            for (Object item : items) {
                if (item instanceof SeriesModel) {
                    series.add(item);
                }
            }
            preferences.saveSeriesCategories(buildCategories(series, labels.getRecently_viewed(), null));
            new StreamSortCallback(this, 1).dispatch();
        };
        loadTask.finishListener = new StreamSortCallback(this, 1);
        loadTask.execute(null, null);
    }

    /**
     * The three fixed entries, then one category per group of the M3U items (channels, movies or
     * series), named and identified by the group; adult groups go into adultIds.
     */
    private List<CategoryModel> buildCategories(List items, String resumeLabel, List<String> adultIds) {
        Set<String> groups = new LinkedHashSet<>();
        for (Object item : items) {
            String group = item instanceof MovieModel ? ((MovieModel) item).getCategory_name()
                    : item instanceof SeriesModel ? ((SeriesModel) item).getCategory_name()
                    : ((com.ib.player.parent.parentmodel.EPGChannel) item).getCategory_name();
            groups.add(group == null ? "" : group);
        }
        List<CategoryModel> categories = new ArrayList<>();
        categories.add(new CategoryModel("resume_id", resumeLabel));
        categories.add(new CategoryModel("all_id", labels.getAll()));
        categories.add(new CategoryModel("fav_id", labels.getFavorite()));
        for (String group : groups) {
            categories.add(new CategoryModel(group, group));
            String name = group.toLowerCase();
            if (adultIds != null && (name.contains("adult") || name.contains("xxx") || name.contains("porn")) && !adultIds.contains(group)) {
                adultIds.add(group);
            }
        }
        return categories;
    }
}
