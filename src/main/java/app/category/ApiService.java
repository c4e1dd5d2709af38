package app.category;

import android.os.Handler;
import android.os.Looper;

import com.ib.player.parent.parentmodel.CastResponse;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.google.gson.JsonObject;
import com.ib.player.xc.model.CatchUpEpgResponse;
import com.ib.player.xc.model.InfoSerie;
import com.ib.player.xc.model.LoginResponse;
import com.ib.player.xc.model.MovieInfoResponse;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The Xtream player API of a playlist's own server (player_api.php), a MAG portal's API (portal.php),
 * and the movie database's credits, fetched by a URL relative to its base.
 */
public interface ApiService {

    /** Replies are delivered on the main thread, as the callers update their views from them. */
    static ApiService create(String baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(ApiService.class);
    }

    @GET("player_api.php")
    Call<LoginResponse> login(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getVodStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String streamId);

    @GET("player_api.php?action=get_series_info")
    Call<InfoSerie> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

    /** The programme on air and the next ones. */
    @GET("player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** The whole schedule of a channel, with now_playing and has_archive. */
    @GET("player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** A portal action, with the cookie mac=<MAC> and, after the handshake, "Bearer <token>"; the answer is {"js": ...}. */
    @GET("portal.php")
    Call<JsonObject> portal(@Query("type") String type, @Query("action") String action, @Header("Cookie") String cookie, @Header("Authorization") String authorization);

    @GET
    Call<CastResponse> getMovieCredits(@Url String url);
}
