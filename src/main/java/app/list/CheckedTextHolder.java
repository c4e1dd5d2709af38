package app.list;

import android.view.View;
import android.widget.CheckedTextView;

import w1.X_2;

/**
 * Row holder for CheckedListAdapter kind 0. checkedText is assigned in g after construction.
 */
public final class CheckedTextHolder extends X_2 {
    public CheckedTextView checkedText;

    public CheckedTextHolder(View itemView) {
        super(itemView);
    }
}
