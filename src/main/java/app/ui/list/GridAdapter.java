package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.CategoryModel;

import java.util.List;

import app.view.ViewInflater;

/**
 * Adapter of a row of text tiles. Kind 0 is the genre row of the Stalker home screen: one
 * focusable tile per category in items, showing its name.
 */
public final class GridAdapter extends RecyclerView.Adapter {
    public final int kind;
    public Object items;

    public GridAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        List list = (List) this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_genre, parent, false);
        return new PlaceholderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryModel category = (CategoryModel) ((List) this.items).get(position);
        ((TextView) holder.itemView).setText(category.getName());
    }
}
