/*
 * Row holder for one checked text line; the adapter fills checkedText from the row layout after
 * construction.
 */
package app.list;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedTextHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkedText;

    public CheckedTextHolder(View itemView) {
        super(itemView);
    }
}
