package app.gesture;

import android.view.View;

/**
 * Stands in for the accessibility dismiss command of material's SwipeDismissBehavior.
 */
public interface SwipeCommand {
    boolean onSwipeView(View view);
}
