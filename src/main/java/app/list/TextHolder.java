/*
 * Row holder for one checkable text line; MultiTypeAdapter kind 0 assigns its label after
 * construction.
 */
package app.list;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextHolder extends RecyclerView.ViewHolder {
    public CheckedTextView label;

    public TextHolder(View itemView) {
        super(itemView);
    }
}
