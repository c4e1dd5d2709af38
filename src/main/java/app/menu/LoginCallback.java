/*
 * Retrofit callback for the account login step and, in other modes, a playlist fallback. In mode
 * 0, a reply whose user status is Active stores the user info, user name and password in the
 * session preferences, sets the app-wide server time offset and starts the category chain with
 * loadLiveCategories. A missing body, user info or status sends the same url to the M3U loader
 * instead, and a non-active status ends loading with an expiry toast. Failures retry the login
 * through the activity's shared retryCount before falling back to M3U. Any other mode calls
 * loadPlaylist with the url.
 */
package app.menu;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.xc.model.LoginModel;
import com.ib.player.xc.model.LoginResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.AccountSession;

public final class LoginCallback implements Callback {
    public final int mode;
    public final ContentActivity presenter;
    /**
     * Playlist url passed to loginXtream on retry and to loadM3uPlaylist or loadPlaylist on
     * fallback.
     */
    public final String url;

    public LoginCallback(ContentActivity presenter, String url, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.mode) {
            case 0:
                ContentActivity presenter = this.presenter;
                if (!presenter.destroyed) {
                    int i = presenter.retryCount;
                    String str = this.url;
                    // Counts 0 and 1 retry, so the login is tried three times in all; at 2 the
                    // playlist type becomes m3u and the url is loaded that way.
                    if (i < 2) {
                        presenter.retryCount = i + 1;
                        presenter.loginXtream(str);
                        return;
                    } else {
                        presenter.preferences.setPlaylistType("m3u");
                        presenter.loadM3uPlaylist(str, presenter.labels);
                        return;
                    }
                } else {
                    return;
                }
            default:
                ContentActivity presenter1 = this.presenter;
                if (!presenter1.destroyed) {
                    // In the other modes a failure goes straight to loadPlaylist, with no retry.
                    presenter1.loadPlaylist(this.url);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                // Body and user info must both be present, and the next check needs a status; if
                // any of them is null, control falls through to the M3U fallback below.
                if (response.body() != null && ((LoginResponse) response.body()).getUser_info() != null) {
                    if (((LoginResponse) response.body()).getUser_info().getStatus() != null) {
                        ContentActivity presenter = this.presenter;
                        // The count is cleared once a status arrives, whether or not the account
                        // is active.
                        presenter.retryCount = 0;
                        // Case is ignored, so active or ACTIVE pass; any other status ends loading
                        // here.
                        if (!((LoginResponse) response.body()).getUser_info().getStatus().equalsIgnoreCase("Active")) {
                            // Duration 1 is Toast.LENGTH_LONG.
                            Toast.makeText(presenter.getApplicationContext(), presenter.labels.getAccount_expired(), 1).show();
                            presenter.finishLoading(false);
                            return;
                        }
                        AccountSession session = presenter.preferences;
                        LoginModel userInfo = ((LoginResponse) response.body()).getUser_info();
                        // Each value goes through its own editor; apply writes in the background
                        // and returns at once.
                        SharedPreferences.Editor editor = session.preferences.edit();
                        editor.putString("login_models", session.gson.toJson(userInfo));
                        editor.apply();
                        AccountSession session2 = presenter.preferences;
                        String userName = presenter.userName;
                        SharedPreferences.Editor editor2 = session2.preferences.edit();
                        editor2.putString("user_name", userName);
                        editor2.apply();
                        AccountSession session3 = presenter.preferences;
                        String password = presenter.password;
                        SharedPreferences.Editor editor3 = session3.preferences.edit();
                        editor3.putString("password", password);
                        editor3.apply();
                        long timestamp_now = ((LoginResponse) response.body()).getServerModel().getTimestamp_now();
                        String time = ((LoginResponse) response.body()).getServerModel().getTime_now();
                        // Offset between the server clock and the local clock, in milliseconds
                        try {
                            // timestamp_now is in seconds and becomes milliseconds here, while
                            // time_now is parsed with the shared CategoryFilters.dateFormat.
                            // Example: 1,000,000 seconds gives 1,000,000,000 ms, and a parsed time
                            // of 999,997,000 ms sets the offset to 3000.
                            long timeTemp = timestamp_now * 1000;
                            SimpleDateFormat simpleDateFormat = CategoryFilters.dateFormat;
                            PurpleApp.timeOffset = timeTemp - simpleDateFormat.parse(time).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        ContentActivity presenter2 = this.presenter;
                        if (!presenter2.destroyed) {
                            ContentActivity.loadLiveCategories(presenter2);
                            return;
                        }
                        return;
                    }
                }
                this.presenter.preferences.setPlaylistType("m3u");
                this.presenter.loadM3uPlaylist(this.url, this.presenter.labels);
                return;
            default:
                // As in the category callback's mode 0, only a null body reaches loadPlaylist; a
                // non-null body raises ClassCastException.
                if (response.body() != null) {
                    throw new ClassCastException();
                }
                ContentActivity presenter3 = this.presenter;
                if (!presenter3.destroyed) {
                    presenter3.loadPlaylist(this.url);
                    return;
                }
                return;
        }
    }
}
