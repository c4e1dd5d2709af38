/*
 * Holds the name, URL and selected-marker text views of a server row; UrlAdapter fills them after
 * inflating.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class UrlViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView urlView;
    public UrlViewHolder(View view) {
        super(view);
    }
    public TextView selectedView;
}
