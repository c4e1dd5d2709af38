package app.list;

import android.view.View;
import android.widget.CheckedTextView;

import w1.X_2;

/**
 * checkedText is not set by the constructor and stays null until it is assigned.
 */
public final class CheckedViewHolder extends X_2 {
    public CheckedTextView checkedText;

    public CheckedViewHolder(View view) {
        super(view);
    }
}
