package app.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ui2.AddM3uFragment;

/**
 * Kind 3: the add button (root_layout) of AddM3uFragment. The overlay shows while it is pressed,
 * and lifting the finger submits the playlist; a cancelled touch only hides the overlay.
 */
public final class RootTouchListener implements View.OnTouchListener {
    public final int kind;
    public final AddM3uFragment owner;

    public RootTouchListener(int kind, AddM3uFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.contentView.setVisibility(View.GONE);
        }
        // Returning true on down is needed to receive the matching up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.contentView.setVisibility(View.VISIBLE);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.contentView.setVisibility(View.GONE);
            owner.submitPlaylist();
        }
        return false;
    }
}
