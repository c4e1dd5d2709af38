package app.ui.list;

import android.view.View;

import app.recycler.BaseViewHolder;

/**
 * Holds only the inflated root view and binds no child views.
 */
public final class PlaceholderViewHolder extends BaseViewHolder {

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
