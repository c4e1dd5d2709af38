/*
 * Row holder for a rounded poster image and a badge image; both fields stay null until assigned
 * after construction.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public  RoundedImageView posterView;
    public  ImageView badgeView;
    public PosterViewHolder(View view) {
        super(view);
    }
}
