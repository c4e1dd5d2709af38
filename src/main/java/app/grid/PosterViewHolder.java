/*
 * Holds a poster row's title, icon, highlight image and rounded poster; the constructor looks none
 * of them up, so each stays null until assigned.
 */
package app.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for poster/cover item rows/cards.
public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public ImageView highlightView;
    public RoundedImageView posterView;

    public PosterViewHolder(View rootView) {
        super(rootView);
    }
}
