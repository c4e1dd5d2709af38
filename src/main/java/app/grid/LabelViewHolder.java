/*
 * Holds a label and an icon for a small row; the constructor looks neither up, so both fields stay
 * null until assigned.
 */
package app.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for small label + icon rows.
public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public TextView labelView;
    public ImageView iconView;

    public LabelViewHolder(View rootView) {
        super(rootView);
    }
}
