package app.adapter;

import app.listener.CategoryListener;

/**
 * The click callback of StalkerHomeActivity's menu row (kind 0) and favourites grid (kind 2). It
 * holds no screen, so a chosen item is not routed anywhere: the portal home has no menu routing in
 * the first commit (its onClick is empty as well).
 */
public final class ItemCallback implements CategoryListener {
    public final int kind;

    public ItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, Integer position, Boolean isClick) {
    }
}
