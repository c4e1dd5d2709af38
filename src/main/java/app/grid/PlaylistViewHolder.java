/*
 * Holds a playlist row's views; all four fields stay null until PlaylistAdapter assigns them in
 * onCreateViewHolder.
 */
package app.grid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public ImageButton actionButton;
    public TextView nameView;
    public ImageView checkIcon;
    /**
     * Shown while the row is pressed.
     */
    public ImageView moreIcon;

    public PlaylistViewHolder(View rootView) {
        super(rootView);
    }
}
