/*
 * A RecyclerView view holder for one row; its constructor only hands the row's root view to the
 * base class.
 */
package app.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for rows with icon and title.
public final class IconRowHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public View rowView;

    /**
     * The three view fields are left null here, so each must be assigned before anything reads it.
     */
    public IconRowHolder(View rootView) {
        super(rootView);
    }
}
