/*
 * Lists categories with the number of matching movies or series appended to each name, and marks
 * one selected row. showCount picks the Realm query: true counts movies, false counts series, both
 * with an empty filter and sort argument 0. The row at selectedIndex gets a check icon and a
 * tinted background; every other row gets a hidden icon and a transparent background. All state
 * lives in public fields that the caller assigns, because the class declares no constructor.
 */
package app.grid;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ib.player.parent.parentmodel.CategoryModel;

import io.realm.RealmResults;

import java.util.List;

import app.category.TaggedWrapper;
import app.list.ChoiceCallback;
import app.list2.ItemClickListener;
import app.view.ViewInflater;
import androidx.recyclerview.widget.RecyclerView;

// Adapter for category list that also displays content counts.
public final class CategoryCountAdapter extends RecyclerView.Adapter {
    public List categories;
    public ChoiceCallback listener;
    /**
     * Index of the highlighted row; a value outside 0..size-1 highlights none.
     */
    public int selectedIndex;
    public boolean includeHidden;
    public boolean showCount;

    @Override // w1.y_2
    public int getItemCount() {
        List list = this.categories;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // w1.y_2
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryCountViewHolder viewHolder = (CategoryCountViewHolder) holder;
        View itemView = viewHolder.itemView;

        boolean includeHidden = this.includeHidden;
        CategoryModel category = (CategoryModel) categories.get(position);

        if (this.showCount) {
            // For example, a category named Action with 12 movies shows "Action(12)", with no
            // space before the parenthesis.
            RealmResults movies = TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(category, "", includeHidden, 0);

            String movieTitle = category.getName();
            String movieSize = "(" + movies.size() + ")";
            viewHolder.titleView.setText(movieTitle + movieSize);
        } else {
            RealmResults series = TaggedWrapper.getRealmInstance().querySeriesByCategorySort(category,"", includeHidden, 0);
            String seriesTitle = category.getName();
            String seriesSize = "(" + series.size() + ")";
            viewHolder.titleView.setText(seriesTitle + seriesSize);
        }

        // Both branches set the icon and the background, so a recycled view never keeps the
        // previous row's highlight.
        if (this.selectedIndex == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            String seriesTitle = "#33253C";

            int seriesColor = Color.parseColor(seriesTitle);
            itemView.setBackgroundColor(seriesColor);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
            // The 00 alpha byte makes this color fully transparent.
            String seriesTitle = "#00ffffff";

            int seriesColor1 = Color.parseColor(seriesTitle);
            itemView.setBackgroundColor(seriesColor1);
        }

        itemView.setOnClickListener(new ItemClickListener(this, category, position, 18));
    }

    @Override // w1.y_2
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, and the holder's fields are filled here because
        // CategoryCountViewHolder's constructor looks nothing up.
        View inflatedView = ViewInflater.inflate(parent, 2131624109, parent, false);
        CategoryCountViewHolder viewHolder = new CategoryCountViewHolder(inflatedView);

        viewHolder.titleView = inflatedView.findViewById(2131428450);
        viewHolder.checkIcon = inflatedView.findViewById(2131427821);

        return viewHolder;
    }
}
