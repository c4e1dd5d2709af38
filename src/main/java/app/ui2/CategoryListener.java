/*
 * Handles category picks and sort-order picks for the series screen by writing into the owning
 * SeriesFragment's fields and querying its series again through the Realm wrapper. Both paths
 * replace seriesResults and push them to the adapter. The sort order is the spinner position; it
 * is saved as "series_order" and read back with a default of 1.
 */
package app.ui2;

import app.category.TaggedWrapper;

import android.content.SharedPreferences;

import app.guide.CategoryClickListener;

import com.ib.player.parent.parentmodel.CategoryModel;

import io.realm.RealmResults;

import com.jaredrummler.materialspinner.MaterialSpinner;

public final class CategoryListener implements CategoryClickListener, MaterialSpinner.OnItemSelectedListener {
    public final SeriesFragment fragment;

    public CategoryListener(SeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(CategoryModel categoryModel, int i) {
        SeriesFragment fragment = this.fragment;
        // Picking the category that is already selected does nothing, so no query or scroll
        // happens.
        if (fragment.selectedCategoryIndex != i) {
            fragment.selectedCategoryIndex = i;
            fragment.channelCount.setText(categoryModel.getName());
            fragment.seriesList.smoothScrollToPosition(0);
            RealmResults query = TaggedWrapper.getRealmInstance().querySeriesByCategorySort(categoryModel, "", fragment.isNotXcMode, fragment.userPrefs.preferences.getInt("series_order", 1));
            fragment.seriesResults = query;
            fragment.seriesAdapter.setItems(fragment.seriesResults);
        }
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int i, long id, Object item) {
        SeriesFragment fragment = this.fragment;
        SharedPreferences.Editor edit = fragment.userPrefs.preferences.edit();
        edit.putInt("series_order", i);
        edit.apply();
        // The query uses the stored category index with the new order i; i is saved first so later
        // category picks reuse it.
        RealmResults query = TaggedWrapper.getRealmInstance().querySeriesByCategorySort((CategoryModel) fragment.categories.get(fragment.selectedCategoryIndex), "", fragment.isNotXcMode, i);
        fragment.seriesResults = query;
        fragment.seriesAdapter.setItems(fragment.seriesResults);
    }
}
