/*
 * Holds a category title and a check icon; CategoryCountAdapter fills both fields right after
 * construction and shows the icon only for the selected row.
 */
package app.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for category item with item count display.
public final class CategoryCountViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView checkIcon;

    public CategoryCountViewHolder(View rootView) {
        super(rootView);
    }
}
