package app.list;

import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import w1.X_2;

/**
 * The constructor leaves both image views null until something assigns them.
 */
public final class PosterViewHolder extends X_2 {
    public  RoundedImageView posterView;
    public  ImageView badgeView;
    public PosterViewHolder(View view) {
        super(view);
    }
}
