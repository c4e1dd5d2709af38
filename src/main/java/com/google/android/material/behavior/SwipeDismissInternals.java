package com.google.android.material.behavior;

/**
 * Reaches the package-private swipe direction of a SwipeDismissBehavior, which its dismiss
 * accessibility action reads.
 */
public final class SwipeDismissInternals {
    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
