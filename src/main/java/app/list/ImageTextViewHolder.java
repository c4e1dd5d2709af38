/*
 * RecyclerView row holder with an icon and a label; the constructor leaves both fields null until
 * something assigns them.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public ImageTextViewHolder(View view) {
        super(view);
    }
}
