/*
 * Shows categories in a RecyclerView, each row giving the category name and the number of channels
 * a database query returns for it. The favoritesMode flag picks the query. When it is set,
 * queryChannelsByCategory runs; otherwise queryChannelsByCategoryFilter runs with includeHidden.
 * The compactLayout flag picks the inflated row layout and also whether the count carries a "
 * channels" suffix. Each bind installs focus and click listeners that keep the adapter, the row
 * position and the model. The row at selectedPosition gets a different text color from the rest.
 */
package app.list2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseActivity;
import app.category.TaggedWrapper;
import app.list.MultiFocusListener;
import app.listener.CategoryListener;
import app.view.ViewInflater;

import com.ib.player.parent.parentmodel.CategoryModel;

import io.realm.RealmResults;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public boolean highlightEnabled;
    public final boolean favoritesMode;
    public final BaseActivity activity;
    /**
     * Row whose title and count take the highlight color. It is only read during bind, so a change
     * shows only after that row is bound again.
     */
    public int selectedPosition;
    /**
     * Elements are cast to CategoryModel in onBindViewHolder. A null list is allowed and counts as
     * empty.
     */
    public List items;
    public final CategoryListener listener;
    public final boolean includeHidden;
    public final boolean compactLayout;

    public CategoryAdapter(BaseActivity baseActivity, List list, boolean favoritesMode, boolean includeHidden, boolean compactLayout, int selectedPosition, CategoryListener listener) {
        super();
        this.highlightEnabled = true;
        this.activity = baseActivity;
        this.items = list;
        this.listener = listener;
        this.favoritesMode = favoritesMode;
        this.includeHidden = includeHidden;
        this.selectedPosition = selectedPosition;
        this.compactLayout = compactLayout;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder x_2, final int position) {
        RealmResults results;
        final CategoryHolder categoryHolder = (CategoryHolder) x_2;
        CategoryModel categoryModel = (CategoryModel) this.items.get(position);
        TextView textView = categoryHolder.titleView;
        View view = categoryHolder.itemView;
        TextView textView2 = categoryHolder.countView;
        textView.setText(categoryModel.getName());
        if (this.favoritesMode) {
            // A new query runs on every bind, so the count is the database's count at the moment
            // the row is drawn and is never cached.
            results = TaggedWrapper.getRealmInstance().queryChannelsByCategory(categoryModel, "");
        } else {
            results = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(categoryModel, "", this.includeHidden);
        }
        if (this.compactLayout) {
            // Example: 12 results show "12 channels" in the compact layout and just "12" in the
            // full one.
            textView2.setText(results.size() + " channels");
        } else {
            textView2.setText(String.valueOf(results.size()));
        }
        // The listeners capture the position from this bind, not the holder's current position.
        view.setOnFocusChangeListener(new MultiFocusListener(this, categoryHolder, categoryModel, position, 3));
        view.setOnClickListener(new ItemClickListener(this, position, categoryModel, 4));

        // Both views are recolored in each branch because holders are recycled. Setting only the
        // selected case would leave a stale highlight on reused rows.
        if (this.selectedPosition == position) {
            textView.setTextColor(this.activity.getResources().getColor(2131100409));
            textView2.setTextColor(this.activity.getResources().getColor(2131100409));
        } else {
            textView.setTextColor(this.activity.getResources().getColor(2131100406));
            textView2.setTextColor(this.activity.getResources().getColor(2131100406));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.compactLayout) {
            return new CategoryHolder(ViewInflater.inflate(viewGroup, 2131624089, viewGroup, false));
        }
        return new CategoryHolder(ViewInflater.inflate(viewGroup, 2131624088, viewGroup, false));
    }
}
