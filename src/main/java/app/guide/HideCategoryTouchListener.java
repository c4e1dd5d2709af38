/*
 * Handles touches on two HideCategoryFragment controls: kind 0 is the select-all text and any
 * other kind is the action panel. Each shows a pressed look on ACTION_DOWN and acts on ACTION_UP.
 * Select-all checks or unchecks every row and updates hiddenIds to match. The action panel passes
 * hiddenIds to the CategoryFilters method for the fragment's mode, stores it through the matching
 * AccountSession setter, slides the panel back and dismisses the dialog 500 ms later.
 */
package app.guide;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.ib.player.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.menu.CategoryFilters;

public final class HideCategoryTouchListener implements View.OnTouchListener {

    public final int kind;
    public final HideCategoryFragment owner;

    public HideCategoryTouchListener(HideCategoryFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                // A cancelled gesture gets no ACTION_UP, so the normal color is restored here.
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    ((HideCategoryFragment) owner).selectAllText.setTextColor(((HideCategoryFragment) owner).getResources().getColor(R.color.redNormal));

                // Returning true claims the gesture, so ACTION_UP reaches this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((HideCategoryFragment) owner).selectAllText.setTextColor(((HideCategoryFragment) owner).getResources().getColor(R.color.redSelection));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((HideCategoryFragment) owner).selectAllText.setTextColor(((HideCategoryFragment) owner).getResources().getColor(R.color.redNormal));

                    // Compares counts, not contents. With ids [a, b, c] and hiddenIds [b], 1 < 3,
                    // so all rows are checked and all ids are appended, leaving [b, a, b, c] with
                    // b twice. The next release sees 4 ≥ 3 and replaces the list with an empty
                    // one.
                    if (((HideCategoryFragment) owner).hiddenIds.size() < ((HideCategoryFragment) owner).ids.length) {
                        ((HideCategoryFragment) owner).adapter.setAllChecked(true);
                        ((HideCategoryFragment) owner).hiddenIds.addAll(Arrays.asList(((HideCategoryFragment) owner).ids));
                        ((HideCategoryFragment) owner).selectAllText.setText(((HideCategoryFragment) owner).words.getDeselect_all());
                    } else {
                        ((HideCategoryFragment) owner).adapter.setAllChecked(false);
                        ((HideCategoryFragment) owner).hiddenIds = new ArrayList<>();
                        ((HideCategoryFragment) owner).selectAllText.setText(((HideCategoryFragment) owner).words.getSelect_all());
                    }
                }

                return false;
            }

            default: {
                // ACTION_CANCEL hides the overlay shown on ACTION_DOWN, since no ACTION_UP will
                // follow.
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    ((HideCategoryFragment) owner).actionOverlay.setVisibility(View.GONE);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((HideCategoryFragment) owner).actionOverlay.setVisibility(View.VISIBLE);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((HideCategoryFragment) owner).actionOverlay.setVisibility(View.GONE);

                    // The filter runs before the ids are stored. A mode outside 0 to 2 stores
                    // nothing, but the panel still animates and the dialog still dismisses.
                    switch (((HideCategoryFragment) owner).mode) {
                        case 0: {
                            CategoryFilters.filterRowCategories(((HideCategoryFragment) owner).requireContext(), ((HideCategoryFragment) owner).hiddenIds);
                            ((HideCategoryFragment) owner).repository.setRowHiddenIds(((HideCategoryFragment) owner).hiddenIds);
                            break;
                        }

                        case 1: {
                            CategoryFilters.filterQueueCategories(((HideCategoryFragment) owner).requireContext(), ((HideCategoryFragment) owner).hiddenIds);
                            ((HideCategoryFragment) owner).repository.setQueueHiddenIds(((HideCategoryFragment) owner).hiddenIds);
                            break;
                        }

                        case 2: {
                            CategoryFilters.filterSectionCategories(((HideCategoryFragment) owner).requireContext(), ((HideCategoryFragment) owner).hiddenIds);
                            ((HideCategoryFragment) owner).repository.setSectionHiddenIds(((HideCategoryFragment) owner).hiddenIds);
                            break;
                        }
                    }

                    ((HideCategoryFragment) owner).animateLayout(false);
                    // Dismissal waits 500 ms after animateLayout(false), so the slide-out
                    // transition starts first.
                    new Handler().postDelayed(new HideCategoryDelayedTask(owner, 1), 500);
                }

                return false;
            }
        }
    }
}
