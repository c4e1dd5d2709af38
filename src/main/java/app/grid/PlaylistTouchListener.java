/*
 * Gives press feedback and reports taps for a playlist row (mode 0) or for its action button (mode
 * 1). Both modes return true on ACTION_DOWN, so the view keeps receiving the rest of the gesture,
 * and return false for every other event. On ACTION_UP the tapped item, its position and a flag
 * that tells the row (FALSE) from the button (TRUE) go to the adapter's selectionListener.
 */
package app.grid;

import android.view.MotionEvent;
import android.view.View;

import com.ib.player.parent.parentmodel.AppInfoModel;

// Touch highlight listener for adapter items/action views.
public final class PlaylistTouchListener implements View.OnTouchListener {
    public final int mode;
    public final PlaylistAdapter adapter;
    public final PlaylistViewHolder holder;
    public final int position;

    public PlaylistTouchListener(PlaylistAdapter adapter, PlaylistViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                PlaylistAdapter adapter = this.adapter;
                PlaylistViewHolder playlistViewHolder = this.holder;

                // Cancel hides the pressed indicator without reporting a selection.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    playlistViewHolder.moreIcon.setVisibility(View.GONE);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playlistViewHolder.moreIcon.setVisibility(View.VISIBLE);
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    playlistViewHolder.moreIcon.setVisibility(View.GONE);
                    // The callback runs before selectedIndex changes, so it still sees the old
                    // selection.
                    adapter.selectionListener.onItemSelected((AppInfoModel.UrlModel) adapter.items.get(this.position), this.position, Boolean.FALSE);

                    // For example, moving from 0 to 3 rebinds rows 0 and 3 and so moves the check
                    // icon; with -1 nothing moves.
                    if (adapter.selectedIndex != -1) {
                        int prevSelectedIndex = adapter.selectedIndex;
                        int newSelectedIndex = this.position;

                        adapter.selectedIndex = newSelectedIndex;
                        adapter.notifyItemChanged(prevSelectedIndex);
                        adapter.notifyItemChanged(adapter.selectedIndex);
                    }
                }
                return false;
            }
            default: {
                PlaylistAdapter adapter = this.adapter;
                PlaylistViewHolder playlistViewHolder = this.holder;

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Restores the normal tint; a tap ends the same way on ACTION_UP, but only a
                    // tap reports the item.
                    playlistViewHolder.actionButton.setColorFilter(adapter.activity.getResources().getColor(2131099781));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playlistViewHolder.actionButton.setColorFilter(adapter.activity.getResources().getColor(2131099784));
                    return true;
                }

                // Button taps report the item but leave selectedIndex unchanged.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    playlistViewHolder.actionButton.setColorFilter(adapter.activity.getResources().getColor(2131099781));
                    adapter.selectionListener.onItemSelected((AppInfoModel.UrlModel) adapter.items.get(this.position), this.position, Boolean.TRUE);
                }
                return false;
            }
        }
    }
}
