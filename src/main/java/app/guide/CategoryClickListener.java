/*
 * Callback for a chosen category, passed together with an int.
 */
package app.guide;

import com.ib.player.parent.parentmodel.CategoryModel;

public interface CategoryClickListener {
    void onCategorySelected(CategoryModel categoryModel, int i);
}
