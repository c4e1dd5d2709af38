package app.grid;

import android.view.View;
import android.widget.CheckedTextView;

import w1.X_2;

// ViewHolder for a simple checked list row.
public final class CheckableViewHolder extends X_2 {
    /**
     * Both views start null, and whoever creates the holder must assign them.
     */
    public CheckedTextView checkedLabel;
    public View checkIndicator;

    public CheckableViewHolder(View rootView) {
        super(rootView);
    }
}
