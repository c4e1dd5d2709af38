/*
 * Holds one series card's views, each looked up once by ID when the holder is built; it has the
 * same views as MovieViewHolder except the progress bar.
 */
package app.grid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for series cards.
public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView coverImage;
    public final RoundedImageView backdropImage;
    public final TextView titleView;
    public final TextView ratingView;
    /**
     * Press indicator that SeriesMovieTouchListener shows on touch down and hides on release or
     * cancel.
     */
    public final ImageView iconView;
    public final ImageButton favoriteButton;

    public SeriesViewHolder(View rootView) {
        super(rootView);
        this.coverImage = rootView.findViewById(2131427879);
        this.backdropImage = rootView.findViewById(2131427851);
        this.titleView = rootView.findViewById(2131428450);
        this.ratingView = rootView.findViewById(2131428462);
        this.iconView = rootView.findViewById(2131427840);
        this.favoriteButton = rootView.findViewById(2131427491);
    }
}
