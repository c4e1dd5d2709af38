/*
 * Holds one movie card's views, each looked up once by ID when the holder is built; a view absent
 * from the inflated layout leaves its field null.
 */
package app.grid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for movie cards/list items.
public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView coverImage;
    public final RoundedImageView backdropImage;
    public final TextView titleView;
    public final TextView ratingView;
    /**
     * SeriesMovieTouchListener shows this while the card is pressed and hides it on release or
     * cancel.
     */
    public final ImageView iconView;
    public final ImageButton favoriteButton;
    public final ProgressBar progressBar;

    public MovieViewHolder(View rootView) {
        super(rootView);
        this.coverImage = rootView.findViewById(2131427879);
        this.backdropImage = rootView.findViewById(2131427851);
        this.titleView = rootView.findViewById(2131428450);
        this.ratingView = rootView.findViewById(2131428462);
        this.iconView = rootView.findViewById(2131427840);
        this.favoriteButton = rootView.findViewById(2131427491);
        this.progressBar = rootView.findViewById(2131428233);
    }
}
