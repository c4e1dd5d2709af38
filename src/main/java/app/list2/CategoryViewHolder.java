/*
 * Row holder for a category list; nameView stays null until it is assigned after construction.
 */
package app.list2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor only hands the row view to RecyclerView.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public CategoryViewHolder(View v) {
        super(v);
    }
}
