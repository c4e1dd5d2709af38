/*
 * Filters the movie activity's lists as the user types, acting only in afterTextChanged. Mode 0
 * re-queries the movies of the selected category with the typed text, the m3u flag and sortOrder,
 * then selects the first item. Any other mode narrows the category adapter to categories whose
 * names contain the text.
 */
package app.data;

import android.text.Editable;
import android.text.TextWatcher;

import app.category.TaggedWrapper;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCMovieActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class MovieSearchWatcher implements TextWatcher {
    public final int mode;
    public final XCMovieActivity activity;

    public MovieSearchWatcher(XCMovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int a, int b, int c) {
        int i = this.mode;
    }

    private final void onTextEditDone(int a, int b, int c, CharSequence charSequence) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int a, int b, int c) {
        int i = this.mode;
    }

    private final void onTextEditChanged(int a, int b, int c, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                XCMovieActivity a = activity;
                String query = editable.toString();

                // The text is passed as typed, while the sort listener lowercases the same field
                // before querying; both pass sortOrder, so results keep the chosen order.
                a.movies = TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(
                        a.categories.get(a.selectedCategory), query,
                        a.isM3u, a.sortOrder);

                a.movieAdapter.setItems(a.movies);
                // Selection goes back to 0 because the old position may not exist in the new
                // result.
                a.movieGrid.setSelectedPosition(0);
                break;

            default:
                XCMovieActivity b = activity;
                String query2 = editable.toString();
                CategoryModel c;
                ArrayList<CategoryModel> localList = new ArrayList<>();
                ArrayList<CategoryModel> source = b.categories;

                // Case-insensitive search, matches go to a new list
                Iterator<CategoryModel> it = source.iterator();
                while (it.hasNext()) {
                    c = it.next();
                    // An empty query matches every name and restores the full category list; the
                    // activity's categories list is not modified.
                    if (c.getName().toLowerCase().contains(query2.toLowerCase())) {
                        localList.add(c);
                    }
                }

                b.categoryAdapter.categories = localList;
                b.categoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    private final void onTextEditEnd(int a, int b, int c, CharSequence charSequence) {
    }

    private final void onTextEditStart(int a, int b, int c, CharSequence charSequence) {
    }
}
