/*
 * Holds a circular avatar image and a name label for one row; both fields stay null until the
 * creating code assigns them.
 */
package app.grid;

import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for avatar-style items (image + name).
public final class AvatarViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarView;
    public TextView nameView;

    public AvatarViewHolder(View rootView) {
        super(rootView);
    }
}
