/*
 * One handler that serves four callback interfaces for different activities, casting target to the
 * activity each callback belongs to. onItemSelected applies an aspect ratio on
 * XCSeriesPlayActivity, applySubtitles stores subtitle settings on a series or movie activity,
 * onRefresh resets retryCount on XCChangePlaylistActivity, and onActivityResult refreshes parts of
 * XCHomeActivity. Only applySubtitles reads type; wiring a method to any other activity fails at
 * the cast.
 */
package app.data;

import android.app.Activity;
import android.view.View;

import app.base.BaseActivity;
import app.category.SubtitleListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.ui.RefreshListener;
import app.ui.ResetListener;
import app.util.AppHelper;

import com.google.gson.Gson;
import com.ib.player.parent.parentmodel.SubTitleUserModel;
import com.ib.player.xc.activities.XCChangePlaylistActivity;
import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCSeriesActivity;
import com.ib.player.xc.activities.XCSeriesPlayActivity;

import org.json.JSONObject;

public final class MultiActionHandler implements RefreshListener, ActivityResultCallback, SubtitleListener, ResetListener {
    public final int type;
    public final BaseActivity target;

    public MultiActionHandler(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Applies the aspect ratio at the given position and shows its label.
     *
     * @param position the position
     */
    @Override
    public void onItemSelected(int position) {
        // The same position indexes AppHelper.getAspectRatioNames() for the label and is saved as
        // mAspectRatioIdx.
        XCSeriesPlayActivity a = (XCSeriesPlayActivity)target;
        a.mAspectRatioIdx = position;
        String ar_value = (String) AppHelper.getAspectRatioNames().get(position);

        // The position maps to a ratio and resize mode: 0 gives mode 3 and ratio 0; 2 gives 16/9
        // (about 1.778); 3 gives 16/10 = 1.6; 4 gives 4/3 (about 1.333); 5 gives 3/2 = 1.5;
        // positions 2 to 5 use mode 2. Position 1 and any other value keep mode 0 and ratio 0.
        float pixelWidthHeightRatio = 0;
        int resizeMode = 0;
        if (position == 0) {
            resizeMode = 3;
        } else if (position == 2) {
            resizeMode = 2;
            pixelWidthHeightRatio = 16.0f / 9.0f;
        } else if (position == 4) {
            resizeMode = 2;
            pixelWidthHeightRatio = 4.0f / 3.0f;
        } else if (position == 3) {
            resizeMode = 2;
            pixelWidthHeightRatio = 16.0f / 10.0f;
        } else if (position == 5) {
            resizeMode = 2;
            pixelWidthHeightRatio = 3.0f / 2.0f;
        }

        a.mExoPlayerView.setAspectRatio(pixelWidthHeightRatio);
        a.videoFrame.setResizeMode(resizeMode);

        a.tvAspectRatio.setText(ar_value);
        a.tvAspectRatio.setVisibility(View.VISIBLE);
        // Pending progressUpdater callbacks are removed before the field is replaced, so the old
        // runnable stops being posted. mInfoPanelIdx is set to 2 before the new task runs at once.
        a.handler.removeCallbacks(a.progressUpdater);
        a.mInfoPanelIdx = 2;
        a.progressUpdater = new ActivityTask(a, 1);
        a.progressUpdater.run();
    }

    /**
     * Stores the subtitle settings parsed from the given JSON.
     *
     * @param selected the subtitle settings as JSON
     */
    @Override
    public void applySubtitles(JSONObject selected) {
        // Type 2 writes to the movie activity's session, and every other type writes to the series
        // activity's settings. A null JSON leaves the settings unchanged; otherwise the JSON text
        // is parsed by Gson into a SubTitleUserModel.
        switch (type){
            default:
                XCSeriesActivity s = (XCSeriesActivity) target;
                if(selected!=null){
                    Gson gson = new Gson();
                    s.settings.setSubTitleUserModel(gson.fromJson(selected.toString(), SubTitleUserModel.class));
                }
                break;
            case 2:
                XCMovieActivity m = (XCMovieActivity) target;
                int i = XCMovieActivity.DEFAULT_INDEX;
                if(selected!=null){
                    Gson gson = new Gson();
                    m.session.setSubTitleUserModel(gson.fromJson(selected.toString(), SubTitleUserModel.class));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        XCChangePlaylistActivity a = (XCChangePlaylistActivity) target;
        a.retryCount = -1;
    }

    @Override
    public void onActivityResult(Object obj) {

        XCHomeActivity ac = (XCHomeActivity) target;
        ActivityResult event = (ActivityResult) obj;
        int requestCode = XCHomeActivity.INITIAL_POSITION;
        // Handled only for RESULT_OK with data attached. The "type" extra is lowercased, so "Live"
        // also matches, and unknown values are ignored.
        if (event.getResultCode() == Activity.RESULT_OK && event.getData() != null) {
            String result = event.getData().getStringExtra("type");
            switch (result.toLowerCase()) {
                case "live":
                    ac.refreshFavorites();
                    break;
                case "movie":
                    // Scrolls to y = -100 and then reloads the recent movies row.
                    ac.scrollView.smoothScrollTo(0, -100);
                    ac.loadRecentMovie();
                    break;
                case "setting":
                    // The menu list is rebuilt first, then handed to the adapter before refresh,
                    // so the adapter shows the new items.
                    ac.buildMenu();
                    ac.menuAdapter.items = ac.menuItems;
                    ac.menuAdapter.refresh();
                    break;
            }
        }
    }
}
