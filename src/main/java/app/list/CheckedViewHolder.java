/*
 * RecyclerView row holder for a CheckedTextView; the constructor does not look up checkedText, so
 * the field stays null until something assigns it.
 */
package app.list;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedViewHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkedText;

    public CheckedViewHolder(View view) {
        super(view);
    }
}
