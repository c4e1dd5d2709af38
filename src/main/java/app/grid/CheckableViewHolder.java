/*
 * Holds a checkable label and an indicator that SelectionTouchListener shows while pressed; both
 * fields start null.
 */
package app.grid;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for a simple checked list row.
public final class CheckableViewHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkedLabel;
    public View checkIndicator;

    public CheckableViewHolder(View rootView) {
        super(rootView);
    }
}
