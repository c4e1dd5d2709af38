/*
 * Holds the views of one channel row, each looked up once by ID in the constructor.
 */
package app.grid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for channel rows/cards.
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    /**
     * ChannelAdapter recolors this and the name when selection highlighting is on.
     */
    public final TextView numberView;
    public final ImageView iconView;
    public final ImageView logoView;
    /**
     * Tinted by favorite state and wired to the favorite-toggle listener on every bind.
     */
    public final ImageButton favoriteButton;

    public ChannelViewHolder(View rootView) {
        super(rootView);
        this.nameView = rootView.findViewById(2131428450);
        this.numberView = rootView.findViewById(2131428455);
        this.iconView = rootView.findViewById(2131427820);
        this.logoView = rootView.findViewById(2131427851);
        this.favoriteButton = rootView.findViewById(2131427491);
    }
}
