package app.player.internal;

import com.ib.player.stalker.activities.StalkerHomeActivity;

/**
 * Posted by StalkerHomeActivity (kind 5) when UP is pressed on the menu row: scrolls the home
 * screen back to its top, so the header above the menu comes into view.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((StalkerHomeActivity) target).scrollView.smoothScrollTo(0, 0);
    }
}
