/*
 * Holds one episode card's views, each looked up once by ID in the constructor.
 */
package app.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for episode card with progress indicator.
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the "S1 .E3" style title.
     */
    public final TextView titleView;
    public final RoundedImageView posterView;
    public final ImageView iconView;
    /**
     * Passed to ImageLoader together with the poster view.
     */
    public final ImageView statusIcon;
    /**
     * Set to the saved resume progress and shown only when that progress is above 0.
     */
    public final ProgressBar progressBar;

    public EpisodeViewHolder(View rootView) {
        super(rootView);
        this.titleView = rootView.findViewById(2131428450);
        this.posterView = rootView.findViewById(2131427832);
        this.iconView = rootView.findViewById(2131427840);
        this.statusIcon = rootView.findViewById(2131427851);
        this.progressBar = rootView.findViewById(2131428233);
    }
}
