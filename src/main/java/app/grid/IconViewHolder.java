package app.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import w1.X_2;

// ViewHolder for rows with icon and title.
public final class IconViewHolder extends X_2 {
    public ImageView iconView;
    public TextView titleView;
    /**
     * SelectionTouchListener shows rowView on press and hides it on release or cancel.
     */
    public View rowView;

    public IconViewHolder(View rootView) {
        super(rootView);
    }
}
