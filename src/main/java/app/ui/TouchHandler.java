package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler of the close button that the mobile layout of SubtitleSettingsFragment shows
 * (kind 1): the button dims while pressed and the dialog closes when it is released.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final SubtitleSettingsFragment target;

    public TouchHandler(int kind, SubtitleSettingsFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.5f);
            // Returning true on down is needed to receive the matching up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setAlpha(1f);
            target.dismiss();
        }
        return false;
    }
}
