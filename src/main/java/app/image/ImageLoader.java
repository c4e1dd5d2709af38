package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads one picture into a card's two image views: the picture itself and the backdrop layer
 * behind it.
 */
public final class ImageLoader {
    public static void load(Context context, ImageView target, String url, ImageView backdrop) {
        Glide.with(context).load(url).into(target);
        Glide.with(context).load(url).into(backdrop);
    }
}
