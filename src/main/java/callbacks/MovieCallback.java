/*
 * Handles the two Retrofit answers XCMovieInfoActivity waits for, picked by kind. Kind 0 stores
 * the movie info on the screen and binds its details. Kind 1 passes the credits' cast list to the
 * cast row. Network failures fall back to an empty info view or an empty cast list.
 */
package callbacks;

import com.ib.player.parent.parentmodel.CastResponse;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.model.MovieInfoResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answers XCMovieInfoActivity waits for: kind 0 the movie info (get_vod_info), kind 1 the
 * movie-database credits (the cast row).
 */
public final class MovieCallback implements Callback {
    public final XCMovieInfoActivity activity;
    public final int kind;

    public MovieCallback(XCMovieInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        XCMovieInfoActivity host = this.activity;
        if (kind == 0) {
            // An unsuccessful or empty answer leaves the screen as it is.
            if (response.isSuccessful() && response.body() != null) {
                host.movieInfo = (MovieInfoResponse) response.body();
                // The info is stored on the host before binding; any exception while binding
                // replaces the details with the empty info view.
                try {
                    XCMovieInfoActivity.bindMovieDetails(host);
                } catch (Exception e) {
                    host.showEmptyInfo();
                }
            }
        } else if (response.isSuccessful() && response.body() != null) {
            host.showCast(((CastResponse) response.body()).getCast());
        } else {
            // An unsuccessful or empty credits answer still calls showCast, with an empty list, so
            // the cast row always gets an answer.
            host.showCast(new ArrayList());
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Unlike an unsuccessful kind 0 response, which changes nothing, a failed request shows
        // the empty info view.
        if (kind == 0) {
            activity.showEmptyInfo();
        } else {
            activity.showCast(new ArrayList());
        }
    }
}
