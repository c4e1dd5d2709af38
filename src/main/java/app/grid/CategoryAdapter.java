/*
 * Shows a list of categories, each with its name, its 1-based position and how many channels the
 * Realm query for that category returns. The layout depends only on the adapter-wide viewType, not
 * on the per-item type that RecyclerView passes in. Binding reads the category at the position,
 * counts its channels through TaggedWrapper's Realm instance and attaches an ItemClickListener to
 * the whole row.
 */
package app.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ib.player.parent.parentmodel.CategoryModel;

import io.realm.RealmResults;

import java.util.List;

import app.category.TaggedWrapper;
import app.list2.ItemClickListener;
import kotlin.jvm.functions.Function2;
import app.internal.StringBuilders;
import app.view.ViewInflater;
import androidx.recyclerview.widget.RecyclerView;

// Adapter for category list/grid with item click callback.
public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Categories to show; may be null, which getItemCount treats as an empty list.
     */
    public List categories;
    public final Function2 listener;
    /**
     * Picks the layout for every row; onCreateViewHolder reads it, so a change affects only
     * holders created afterwards.
     */
    public int viewType;
    /**
     * Forwarded to the channel-count query on every bind.
     */
    public final boolean includeHidden;


    public CategoryAdapter(List categories, int viewType, boolean includeHidden, Function2 listener) {
        this.categories = categories;
        this.listener = listener;
        this.viewType = viewType;
        this.includeHidden = includeHidden;
    }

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
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryModel category = (CategoryModel) categories.get(position);

        TextView titleView = viewHolder.titleView;
        titleView.setText(category.getName());
        // The count comes from a fresh Realm query with an empty filter string each time the row
        // binds.
        RealmResults channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(category, "", this.includeHidden);

        // For example, 12 matching channels give "12 channels"; the number label shows position +
        // 1, so the first row reads 1.
        viewHolder.countView.setText(String.format("%d channels", Integer.valueOf(channels.size())));
        viewHolder.numberView.setText(String.valueOf(position + 1));

        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, category, position, 15));
    }

    @Override // w1.y_2
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        int type = this.viewType;
        int baseType = StringBuilders.ordinal(type);
        // A result of 1 or 3 picks its own layout; any other value uses the default layout.
        switch (baseType) {
            case 1: {
                inflatedView = ViewInflater.inflate(parent, 2131624094, parent, false);
                CategoryViewHolder viewHolder = new CategoryViewHolder(inflatedView);
                return viewHolder;
            }
            case 3: {
                inflatedView = ViewInflater.inflate(parent, 2131624092, parent, false);
                CategoryViewHolder viewHolder = new CategoryViewHolder(inflatedView);
                return viewHolder;
            }
            default: {
                inflatedView = ViewInflater.inflate(parent, 2131624093, parent, false);
                CategoryViewHolder viewHolder = new CategoryViewHolder(inflatedView);
                return viewHolder;
            }
        }
    }
}
