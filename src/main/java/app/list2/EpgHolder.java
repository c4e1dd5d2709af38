/*
 * Holds the guide row's views. The constructor leaves them unset, and
 * EpgListAdapter.onCreateViewHolder assigns them.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgHolder extends RecyclerView.ViewHolder {
    public ImageView archiveIcon;
    public TextView timeView;
    public TextView titleView;

    public EpgHolder(View view) {
        super(view);
    }
}
