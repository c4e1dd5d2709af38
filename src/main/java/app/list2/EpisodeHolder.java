/*
 * Holds an episode row's poster, thumbnail, title and selection icon. The constructor leaves them
 * null, and EpisodeAdapter assigns them after inflating.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public RoundedImageView posterView;
    public RoundedImageView thumbView;
    public TextView titleView;
    public ImageView selectionIcon;

    public EpisodeHolder(View view) {
        super(view);
    }
}
