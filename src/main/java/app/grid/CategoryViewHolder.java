/*
 * Holds the three labels of a category row, each looked up once by ID when the holder is built;
 * CategoryAdapter writes the name, the channel count text and the 1-based position into them.
 */
package app.grid;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for category list/grid cards.
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView countView;
    public final TextView numberView;

    public CategoryViewHolder(View rootView) {
        super(rootView);
        this.titleView = rootView.findViewById(2131428450);
        this.countView = rootView.findViewById(2131428414);
        this.numberView = rootView.findViewById(2131428455);
    }
}
