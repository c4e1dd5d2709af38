package app.data;

import app.ui.ConfirmCallback;

import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.model.MovieInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the movie info HTTP callback and also as the confirm callback of an exit prompt.
 */
public final class MovieInfoCallback implements Callback, ConfirmCallback {
    public final XCHomeActivity activity;

    public MovieInfoCallback(XCHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes all activities and exits the process.
     */
    @Override
    public void onConfirm() {
        // Finishes every activity in this task before System.exit ends the process.
        activity.finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCancel() {
    }

    /**
     * Called when the http call fails
     *
     * @param call      the call
     * @param throwable the throwable
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
        int initialPos = XCHomeActivity.INITIAL_POSITION;
        // A failed call clears any movie info shown.
        activity.clearMovieInfo();
    }

    /**
     * Called when a response to the http call is received
     *
     * @param call     the call
     * @param response the response
     */
    @Override
    public void onResponse(Call call, Response response) {
        // An unsuccessful response or an empty body leaves movieInfo unchanged.
        if (response.isSuccessful() && response.body() != null) {
            MovieInfoResponse movieInfoResponse = (MovieInfoResponse) response.body();
            activity.movieInfo = movieInfoResponse;
            try {
                XCHomeActivity.bindMovieInfo(activity);
            } catch (Exception e) {
                activity.clearMovieInfo();
            }
        }
    }
}
