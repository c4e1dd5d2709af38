/*
 * Holds four text views and an icon for an info row. The constructor leaves them null, so whoever
 * creates the holder must assign them.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InfoHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    public TextView infoView;
    public ImageView iconView;

    public InfoHolder(View view) {
        super(view);
    }
}
