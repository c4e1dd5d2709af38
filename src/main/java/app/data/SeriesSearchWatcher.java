/*
 * Watches a search field in the series activity and applies the text only once editing finishes.
 * Mode 0 re-queries the series of the selected category with the keyword, the activity's M3U flag
 * and sort order, shows the results and moves the grid selection to the first item. Any other mode
 * narrows the category list by case-insensitive substring match. beforeTextChanged and
 * onTextChanged do nothing in any mode.
 */
package app.data;

import android.text.Editable;
import android.text.TextWatcher;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCSeriesActivity;

import app.category.TaggedWrapper;

import java.util.ArrayList;

/** Filters the series or the categories of the series activity as the search text changes */
public final class SeriesSearchWatcher implements TextWatcher {
    public final int mode;
    public final XCSeriesActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            default:
                break;
        }
    }

    private final void skipEditFour(int count, int after, int before, CharSequence s) {
    }

    private final void skipEditThree(int count, int after, int before, CharSequence s) {
    }

    private final void skipEditOne(int count, int after, int before, CharSequence s) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            default:
                break;
        }
    }

    private final void skipEditTwo(int count, int after, int before, CharSequence s) {
    }

    public SeriesSearchWatcher(XCSeriesActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: {
                String keyword = editable.toString();
                XCSeriesActivity a = activity;
                // The query result is stored on the activity before the adapter gets it, so
                // seriesResults and the grid hold the same list; selectedCategoryIndex must be a
                // valid index into categories.
                a.seriesResults = TaggedWrapper.getRealmInstance().querySeriesByCategorySort(
                    (CategoryModel) a.categories.get(a.selectedCategoryIndex), keyword, a.isM3uMode, a.seriesOrder);
                a.seriesAdapter.setItems(a.seriesResults);
                // Selection goes back to position 0 because the old index may not exist in the
                // new, possibly shorter, result list.
                a.seriesGrid.setSelectedPosition(0);
                break;
            }
            default: {
                String query = editable.toString();
                ArrayList<CategoryModel> filtered = new ArrayList<>();
                for (CategoryModel category : activity.categories) {
                    // Example: query "dr" keeps "Drama" and "Action Drama", since both lowercased
                    // names contain "dr"; an empty query keeps every category.
                    if (category.getName().toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(category);
                    }
                }
                // Only the adapter's list is replaced, not activity.categories, so the next search
                // filters the full list again rather than the previous result.
                activity.categoryAdapter.categories = filtered;
                activity.categoryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
