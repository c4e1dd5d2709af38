/*
 * Caches a poster card's views, found once at creation: the poster and backdrop images, the title,
 * the rating and the favourite icon. The backdrop id matches the channel placeholder and episode
 * thumbnail ids, and the title id matches the other rows' title id.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView posterView;
    public final TextView titleView;
    public final RoundedImageView backdropView;
    public final TextView ratingView;
    public final ImageView favoriteIcon;

    public PosterHolder(View view) {
        super(view);
        this.posterView = (RoundedImageView) view.findViewById(2131427879);
        this.backdropView = (RoundedImageView) view.findViewById(2131427851);
        this.titleView = (TextView) view.findViewById(2131428450);
        this.ratingView = (TextView) view.findViewById(2131428462);
        this.favoriteIcon = (ImageView) view.findViewById(2131427834);
    }
}
