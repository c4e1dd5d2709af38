/*
 * Retrofit callback for a MobileVodInfoActivity that handles one of two requests chosen by
 * operation: 0 delivers movie details, and any other value delivers the cast list. Failures and
 * empty or unsuccessful replies fall back to the no-information view for details and to an empty
 * cast list for cast.
 */
package app.player.handlers;

import com.ib.player.parent.parentmodel.CastModel;
import com.ib.player.parent.parentmodel.CastResponse;
import com.ib.player.xc.mobile.activities.MobileVodInfoActivity;
import com.ib.player.xc.model.MovieInfoResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VodInfoCallback implements Callback {
    public final int operation;
    public final MobileVodInfoActivity activity;

    public VodInfoCallback(MobileVodInfoActivity activity, int code) {
        this.operation = code;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        MobileVodInfoActivity host = this.activity;
        switch (this.operation) {
            default: {
                ArrayList list = new ArrayList();
                int count = MobileVodInfoActivity.sex;
                host.setCast(list);
                break;
            }
            case 0: {
                int count = MobileVodInfoActivity.sex;
                host.showNoInformation();
                break;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        MobileVodInfoActivity host = this.activity;
        switch (this.operation) {
            case 0:
                // Operation 0 acts only on a successful reply with a body; an unsuccessful reply
                // leaves the screen unchanged, unlike onFailure, which shows the no-information
                // view.
                if (response.isSuccessful() && response.body() != null) {
                    host.movieInfo = (MovieInfoResponse) response.body();
                    try {
                        // Any exception while filling the screen from movieInfo falls back to the
                        // no-information view, and movieInfo stays set.
                        MobileVodInfoActivity.loadMovieInfo(host);
                    } catch (Exception e) {
                        host.showNoInformation();
                    }
                }
                break;
            default:
                if (response.body() != null && response.isSuccessful()) {
                    // The cast list from the body is passed on as returned, with no null check
                    // here.
                    List<CastModel> cast = ((CastResponse) response.body()).getCast();
                    int count = MobileVodInfoActivity.sex;
                    host.setCast(cast);
                } else {
                    ArrayList list = new ArrayList();
                    int count = MobileVodInfoActivity.sex;
                    host.setCast(list);
                }
                break;
        }
    }
}
