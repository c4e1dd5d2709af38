package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import w1.X_2;

/**
 * The constructor leaves the image and text views null until something assigns them.
 */
public final class IconViewHolder extends X_2 {

    public ImageView iconView;
    public ImageView checkView;
    public TextView titleView;
    public IconViewHolder(View view) {
        super(view);
    }

}
