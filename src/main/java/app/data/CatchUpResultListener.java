/*
 * Reacts to selections on the catch-up screen by writing results directly into the fields of the
 * XCCatchUpActivity it holds. Each instance is built with a type. The day-list branch loads that
 * day's programmes into the activity and its adapter and moves the list focus. The programme
 * branch starts XCCatchUpPlayerActivity for a chosen programme. The programme branch reads the
 * activity's programModels, which the day branch replaces on each load.
 */
package app.data;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ib.player.xc.activities.XCCatchUpActivity;
import com.ib.player.xc.activities.XCCatchUpPlayerActivity;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.CatchupModel;

import app.listener.CategoryListener;
import app.ui.list.ListAdapter;

public final class CatchUpResultListener implements CategoryListener {
    // 0 handles a loaded day of programmes, anything else a chosen programme
    public final int type;
    public final XCCatchUpActivity activity;

    public CatchUpResultListener(XCCatchUpActivity xCCatchUpActivity, int type) {
        this.type = type;
        this.activity = xCCatchUpActivity;
    }

    @Override
    public final void onItemSelected(Object obj, Integer num, Boolean bool) {
        int type = this.type;
        XCCatchUpActivity xCCatchUpActivity = this.activity;
        switch (type) {
            case 0:
                CatchupModel catchupModel = (CatchupModel) obj;
                int initialIndex = XCCatchUpActivity.initialIndex;
                if (bool.booleanValue()) {
                    xCCatchUpActivity.programModels = catchupModel.getEpgEvents();
                    // Last programme flagged as now playing, -1 if none
                    int nowPlayingIndex = -1;
                    // Example: with flags set at indices 2 and 5, nowPlayingIndex ends at 5,
                    // because later matches overwrite earlier ones.
                    for (int index = 0; index < xCCatchUpActivity.programModels.size(); index++) {
                        if (((CatchUpEpg) xCCatchUpActivity.programModels.get(index)).getNow_playing() == 1) {
                            nowPlayingIndex = index;
                        }
                    }
                    // With no flagged programme, the list focus falls back to the first row.
                    if (nowPlayingIndex == -1) {
                        xCCatchUpActivity.selectedPosition = 0;
                    } else {
                        xCCatchUpActivity.selectedPosition = nowPlayingIndex;
                    }
                    ListAdapter adapter = xCCatchUpActivity.programAdapter;
                    // The items are swapped before the selection moves, so setSelectedPosition
                    // points at rows of the new day.
                    adapter.items = xCCatchUpActivity.programModels;
                    adapter.notifyDataSetChanged();
                    xCCatchUpActivity.programList.setSelectedPosition(xCCatchUpActivity.selectedPosition);
                    xCCatchUpActivity.programAdapter.notifyItemChanged(xCCatchUpActivity.selectedPosition);
                    // The adapter's highlight takes the raw nowPlayingIndex rather than
                    // selectedPosition. With no flagged programme it becomes -1 while the focus
                    // sits on row 0.
                    ListAdapter listAdapter = xCCatchUpActivity.programAdapter;
                    listAdapter.selectedPosition = nowPlayingIndex;
                    listAdapter.notifyItemChanged(nowPlayingIndex);
                }
                xCCatchUpActivity.dayPosition = num;
                return;
            default:
                CatchUpEpg catchUpEpg = (CatchUpEpg) obj;
                int initialIndexValue = XCCatchUpActivity.initialIndex;
                if (bool.booleanValue()) {
                    // Only programmes with has_archive equal to 1 are opened. Any other programme
                    // shows the no-EPG text as a Toast with duration 0, which is
                    // Toast.LENGTH_SHORT.
                    if (catchUpEpg.getHas_archive() == 1) {
                        Intent intent = new Intent(xCCatchUpActivity, XCCatchUpPlayerActivity.class);
                        intent.putExtra("position", num);
                        intent.putExtra("stream_id", xCCatchUpActivity.channel.getStream_id());
                        // The whole day list goes to the player as JSON, alongside the clicked
                        // index, so the player receives both the list and its starting entry.
                        intent.putExtra("epg_model", new Gson().toJson(xCCatchUpActivity.programModels));
                        xCCatchUpActivity.startActivity(intent);
                    } else {
                        Toast.makeText(xCCatchUpActivity, xCCatchUpActivity.words.getNo_epg_avaliable(), 0).show();
                    }
                }
                xCCatchUpActivity.programPosition = num;
                return;
        }
    }
}
