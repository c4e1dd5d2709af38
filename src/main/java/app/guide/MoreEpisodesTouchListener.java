/*
 * Gives pressed feedback to the two controls of MoreEpisodesFragment and dismisses the dialog on
 * release. Kind 0 tints the close button, and any other kind recolors the see-all text.
 */
package app.guide;

import android.view.MotionEvent;
import android.view.View;

import com.ib.player.R;

public final class MoreEpisodesTouchListener implements View.OnTouchListener {

    /**
     * 0 selects the close-button branch; any other value selects the see-all branch.
     */
    public final int kind;
    public final MoreEpisodesFragment owner;

    public MoreEpisodesTouchListener(MoreEpisodesFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                // A cancelled gesture gets no ACTION_UP, so the resting tint colorTheme is
                // restored here.
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    ((MoreEpisodesFragment) owner).closeButton.setColorFilter(((MoreEpisodesFragment) owner).getResources().getColor(R.color.colorTheme));

                // Returning true on ACTION_DOWN claims the gesture, so ACTION_UP reaches this
                // listener; while pressed, the button shows whiteAccent.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((MoreEpisodesFragment) owner).closeButton.setColorFilter(((MoreEpisodesFragment) owner).getResources().getColor(R.color.whiteAccent));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((MoreEpisodesFragment) owner).closeButton.setColorFilter(((MoreEpisodesFragment) owner).getResources().getColor(R.color.colorTheme));
                    ((MoreEpisodesFragment) owner).dismiss();
                }

                return false;
            }

            default: {
                // Same pattern for the see-all text: redNormal at rest, whiteAccent while pressed,
                // and release dismisses the dialog.
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    ((MoreEpisodesFragment) owner).seeAllText.setTextColor(((MoreEpisodesFragment) owner).getResources().getColor(R.color.redNormal));

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((MoreEpisodesFragment) owner).seeAllText.setTextColor(((MoreEpisodesFragment) owner).getResources().getColor(R.color.whiteAccent));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((MoreEpisodesFragment) owner).seeAllText.setTextColor(((MoreEpisodesFragment) owner).getResources().getColor(R.color.redNormal));
                    ((MoreEpisodesFragment) owner).dismiss();
                }

                return false;
            }
        }
    }
}
