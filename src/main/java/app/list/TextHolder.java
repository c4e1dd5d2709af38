package app.list;

import android.view.View;
import android.widget.CheckedTextView;

import w1.X_2;

/**
 * Row holder for MultiTypeAdapter kind 0. label is assigned in g, not here.
 */
public final class TextHolder extends X_2 {
    public CheckedTextView label;

    public TextHolder(View itemView) {
        super(itemView);
    }
}
