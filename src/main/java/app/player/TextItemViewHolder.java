package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for media3 PlayerControlView's private sub-settings row holder: a label and a check
 * indicator.
 */
public final class TextItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final View indicatorView;

    public TextItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(androidx.media3.ui.R.id.exo_text);
        indicatorView = itemView.findViewById(androidx.media3.ui.R.id.exo_check);
    }
}
