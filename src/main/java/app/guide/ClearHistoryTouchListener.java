/*
 * Handles touches on two ClearHistoryFragment controls: kind 0 is the select-all text and any
 * other kind is the action panel. Both show a pressed look on ACTION_DOWN, restore it on ACTION_UP
 * or ACTION_CANCEL, and act only on ACTION_UP. Select-all flips between all rows checked with an
 * empty selectedNames and no rows checked with every name kept. The action panel saves the entries
 * whose names remain in selectedNames, sends requests through TaggedWrapper for the listed and the
 * saved entries, slides the panel back and dismisses the dialog 500 ms later.
 */
package app.guide;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.category.TaggedWrapper;
import app.player.internal.CategoryDefaults;

import com.ib.player.R;
import com.ib.player.xc.model.ResumeModel;
import com.ib.player.xc.model.ResumeSeriesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClearHistoryTouchListener implements View.OnTouchListener {

    public final int kind;
    public final ClearHistoryFragment owner;

    public ClearHistoryTouchListener(ClearHistoryFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                // A cancelled gesture ends without ACTION_UP, so the normal color is restored
                // here.
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    ((ClearHistoryFragment) owner).selectAllText.setTextColor(((ClearHistoryFragment) owner).getResources().getColor(R.color.redNormal));

                // Returning true on ACTION_DOWN claims the gesture, so later events such as
                // ACTION_UP reach this listener; every other path returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ClearHistoryFragment) owner).selectAllText.setTextColor(((ClearHistoryFragment) owner).getResources().getColor(R.color.redSelection));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ClearHistoryFragment) owner).selectAllText.setTextColor(((ClearHistoryFragment) owner).getResources().getColor(R.color.redNormal));

                    // Toggle trace with names [A, B]: selectedNames [A, B] is not empty, so all
                    // rows get checked, the list empties and the label shows deselect-all. The
                    // next release finds the list empty, unchecks all rows, restores [A, B] and
                    // shows select-all again.
                    if (((ClearHistoryFragment) owner).selectedNames.size() == 0) {
                        ((ClearHistoryFragment) owner).adapter.setAllChecked(false);
                        ((ClearHistoryFragment) owner).selectedNames = new ArrayList<>();
                        ((ClearHistoryFragment) owner).selectedNames.addAll(Arrays.asList(((ClearHistoryFragment) owner).names));
                        ((ClearHistoryFragment) owner).selectAllText.setText(((ClearHistoryFragment) owner).words.getSelect_all());
                    } else {
                        ((ClearHistoryFragment) owner).adapter.setAllChecked(true);
                        ((ClearHistoryFragment) owner).selectedNames = new ArrayList<>();
                        ((ClearHistoryFragment) owner).selectAllText.setText(((ClearHistoryFragment) owner).words.getDeselect_all());
                    }
                }

                return false;
            }

            default: {
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    ((ClearHistoryFragment) owner).actionOverlay.setVisibility(View.GONE);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ClearHistoryFragment) owner).actionOverlay.setVisibility(View.VISIBLE);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ClearHistoryFragment) owner).actionOverlay.setVisibility(View.GONE);

                    // Modes other than 1 and 2 save nothing, but the panel still animates and the
                    // dialog still dismisses.
                    switch (((ClearHistoryFragment) owner).mode) {
                        case 1: {
                            // Keep only the entries whose names are still listed
                            List<ResumeModel> keptModels = new ArrayList<>();

                            // For each kept name, the inner loop takes the first model with that
                            // name, ignoring case. If two entries share a name, selectedNames
                            // holds it twice and both passes add that first model.
                            for (Object name : ((ClearHistoryFragment) owner).selectedNames) {
                                for (ResumeModel model : (List<ResumeModel>) ((ClearHistoryFragment) owner).resumeModels) {
                                    if (((String) name).equalsIgnoreCase(model.getName())) {
                                        keptModels.add(model);
                                        break;
                                    }
                                }
                            }

                            ((ClearHistoryFragment) owner).repository.setResumeMovies(keptModels);

                            // Every entry the dialog listed, kept or not, is sent with false,
                            // position 0L and 0. The kept entries are then sent again below with
                            // true and their stored values.
                            for (ResumeModel model : (List<ResumeModel>) ((ClearHistoryFragment) owner).resumeModels) {
                                TaggedWrapper.getRealmInstance().requestEpisodeInfo(model.getName(), model.getTmdb_id(), false, 0L, 0, new CategoryDefaults(13));
                            }

                            // Reads the list back from the repository after the save, instead of
                            // using keptModels.
                            List<ResumeModel> list = ((ClearHistoryFragment) owner).repository.getResumeMovies();

                            if (list.size() > 0) {
                                for (ResumeModel model : list) {
                                    TaggedWrapper.getRealmInstance().requestEpisodeInfo(model.getName(), model.getTmdb_id(), true, model.getLast_position(), model.getPro(), new CategoryDefaults(13));
                                }
                            }

                            break;
                        }

                        case 2: {
                            // Keep only the entries whose names are still listed
                            List<ResumeSeriesModel> keptModels = new ArrayList<>();

                            // Same name matching as the movie case, here over ResumeSeriesModel
                            // entries.
                            for (Object name : ((ClearHistoryFragment) owner).selectedNames) {
                                for (ResumeSeriesModel model : (List<ResumeSeriesModel>) ((ClearHistoryFragment) owner).resumeSeriesModels) {
                                    if (((String) name).equalsIgnoreCase(model.getName())) {
                                        keptModels.add(model);
                                        break;
                                    }
                                }
                            }

                            ((ClearHistoryFragment) owner).repository.setResumeSeries(keptModels);

                            // Each listed series is sent with false and zero season and episode
                            // positions; each saved series is then sent with its stored positions.
                            for (ResumeSeriesModel model : (List<ResumeSeriesModel>) ((ClearHistoryFragment) owner).resumeSeriesModels) {
                                TaggedWrapper.getRealmInstance().requestPagedStreams(model.getName(), false, 0, 0, new CategoryDefaults(13));
                            }

                            List<ResumeSeriesModel> list = ((ClearHistoryFragment) owner).repository.getResumeSeries();

                            for (ResumeSeriesModel model : list) {
                                TaggedWrapper.getRealmInstance().requestPagedStreams(model.getName(), true, model.getSeason_pos(), model.getEpisode_pos(), new CategoryDefaults(13));
                            }

                            break;
                        }
                    }

                    ((ClearHistoryFragment) owner).animateLayout(false);
                    // The dismissal is posted 500 ms after animateLayout(false), so the slide-out
                    // transition starts before the dialog closes.
                    new Handler().postDelayed(new ClearHistoryDelayedTask(owner, 1), 500);
                }

                return false;
            }
        }
    }
}
