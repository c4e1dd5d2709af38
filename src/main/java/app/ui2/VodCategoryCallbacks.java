/*
 * Handles the category side of the VOD screen for a VodFragment: sort-order changes from the
 * spinner, category picks from the list, and subtitle settings. Both list handlers re-query movies
 * for a category with an empty filter and the fragment's showHidden flag, then replace the adapter
 * contents. The spinner writes its order to vod_order, which later category picks read back.
 */
package app.ui2;

import app.category.SubtitleListener;
import app.category.TaggedWrapper;

import app.guide.CategoryClickListener;

import com.jaredrummler.materialspinner.MaterialSpinner;

import com.google.gson.Gson;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.SubTitleUserModel;

import org.json.JSONObject;

// CATEGORY SIDE
public final class VodCategoryCallbacks implements MaterialSpinner.OnItemSelectedListener, SubtitleListener, CategoryClickListener {
    public final VodFragment fragment;

    public VodCategoryCallbacks(VodFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int order, long id, Object item) {
        // Saved before the query, so a later category switch reuses this order instead of falling
        // back to the default of 1.
        fragment.session.preferences
                .edit()
                .putInt("vod_order", order)
                .apply();
        fragment.vodAdapter.setItems(
                TaggedWrapper.getRealmInstance()
                        .queryMoviesByCategorySort(
                                fragment.categories.get(fragment.selectedCategory),
                                "",
                                fragment.showHidden,
                                order
                        )
        );
    }

    @Override
    public void applySubtitles(JSONObject sub) {
        // A null subtitle object is ignored. Otherwise its JSON text is parsed by Gson into the
        // user model stored on the session.
        if (sub != null) {
            SubTitleUserModel subTitle = new Gson().fromJson(sub.toString(), SubTitleUserModel.class);
            fragment.session.setSubTitleUserModel(subTitle);
        }
    }

    @Override
    public void onCategorySelected(CategoryModel category, int index) {
        // Re-selecting the current index does nothing, which keeps the scroll position and skips a
        // needless query.
        if (fragment.selectedCategory == index) return;
        fragment.selectedCategory = index;
        fragment.remainingText.setText(category.getName());
        // Jumps back to the top, since the grid's contents are about to be replaced with another
        // category's movies.
        fragment.movieGrid.scrollToPosition(0);
        TaggedWrapper db = TaggedWrapper.getRealmInstance();
        var movies = db.queryMoviesByCategorySort(
                category,
                "",
                fragment.showHidden,
                fragment.session.preferences.getInt("vod_order", 1)
        );
        fragment.vodAdapter.setItems(movies);
    }
}
