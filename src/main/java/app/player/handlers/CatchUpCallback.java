package app.player.handlers;

import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.CatchUpEpgResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the live player's catch-up EPG request.
 * Passes the EPG listings to MobileLivePlayActivity.updateEpgInfo(List),
 * or null when the request fails or returns no listings.
 */
public final class CatchUpCallback implements Callback<CatchUpEpgResponse> {

    public final MobileLivePlayActivity activity;

    public CatchUpCallback(MobileLivePlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Network and conversion failures clear the EPG info by passing null.
     */
    @Override
    public void onFailure(Call<CatchUpEpgResponse> call, Throwable th) {
        activity.updateEpgInfo(null);
    }

    @Override
    public void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        // A missing body, missing listings and an empty list all count as no data, so
        // updateEpgInfo is never given an empty list.
        if (response.body() != null && response.body().getEpg_listings() != null && response.body().getEpg_listings().size() > 0) {
            List<CatchUpEpg> list = response.body().getEpg_listings();
            activity.updateEpgInfo(list);
        } else {
            activity.updateEpgInfo(null);
        }
    }
}
