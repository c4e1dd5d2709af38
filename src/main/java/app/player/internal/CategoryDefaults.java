package app.player.internal;

import app.common.ResizeListener;

/**
 * The success listener of a database write that needs no follow-up: onResize does nothing. kind
 * only tells the callers apart.
 */
public final class CategoryDefaults implements ResizeListener {
    public final int kind;

    public CategoryDefaults(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResize() {
    }
}
