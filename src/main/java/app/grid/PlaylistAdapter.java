/*
 * Lists playlist entries by name, marks the one at selectedIndex with a check icon, and turns
 * touches on a row or on its action button into selection callbacks. All state is in public fields
 * that the caller assigns; activity supplies the color resources that PlaylistTouchListener
 * applies to the action button.
 */
package app.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.xc.mobile.activities.MobileChangePlaylistActivity;

import java.util.List;

import app.player.handlers.PlaylistItemCallback;
import app.view.ViewInflater;
import androidx.recyclerview.widget.RecyclerView;

// Adapter for the playlist list.
public final class PlaylistAdapter extends RecyclerView.Adapter {
    public MobileChangePlaylistActivity activity;
    public List items;
    public PlaylistItemCallback selectionListener;
    /**
     * -1 stops the check mark from moving on tap; any other value is replaced by the tapped
     * position.
     */
    public int selectedIndex;

    @Override // w1.y_2
    public int getItemCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // w1.y_2
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;

        TextView textView = viewHolder.nameView;
        ImageView imageView = viewHolder.checkIcon;
        textView.setText(((AppInfoModel.UrlModel) items.get(position)).getName());

        if (this.selectedIndex == position) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Mode 0 handles the row and reports with FALSE; mode 1 handles the action button and
        // reports with TRUE.
        viewHolder.itemView.setOnTouchListener(new PlaylistTouchListener(this, viewHolder, position, 0));
        viewHolder.actionButton.setOnTouchListener(new PlaylistTouchListener(this, viewHolder,  position, 1));
    }

    @Override // w1.y_2
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = ViewInflater.inflate(parent, 2131624101, parent, false);
        PlaylistViewHolder viewHolder = new PlaylistViewHolder(inflatedView);

        // PlaylistViewHolder's constructor looks nothing up, so every field must be filled here
        // before binding.
        viewHolder.actionButton = inflatedView.findViewById(2131427487);
        viewHolder.nameView = inflatedView.findViewById(2131428450);
        viewHolder.checkIcon = inflatedView.findViewById(2131427821);
        viewHolder.moreIcon = inflatedView.findViewById(2131427840);

        return viewHolder;
    }
}
