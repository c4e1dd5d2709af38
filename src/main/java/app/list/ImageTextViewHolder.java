package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import w1.X_2;

/**
 * icon and label are not set by the constructor and stay null until they are assigned.
 */
public final class ImageTextViewHolder extends X_2 {
    public ImageView icon;
    public TextView label;

    public ImageTextViewHolder(View view) {
        super(view);
    }
}
