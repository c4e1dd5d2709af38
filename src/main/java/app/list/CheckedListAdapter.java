/*
 * Shows an array of strings as a checkable RecyclerView list, keeping the check states in a
 * parallel boolean array that is shared by reference with the caller. For kind 0, rows are
 * CheckedTextHolder views. Their clicks go to ItemClickListener kind 0, which flips the array
 * entry, rebinds the row and notifies the CheckChangeListener, and FocusChangeListener kind 0
 * swaps the row background on focus. Other kinds bind CheckableViewHolder rows and pass touches to
 * SelectionTouchListener. setAllChecked overwrites every entry and rebinds the whole list.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.CheckChangeListener;
import app.grid.CheckableViewHolder;
import app.grid.SelectionTouchListener;

import app.view.ViewInflater;

import com.ib.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedListAdapter extends RecyclerView.Adapter {
    /**
     * Picks the row layout and input handling: 0 gives the text layout with click and focus
     * listeners, and any other value gives the contained layout with a touch listener.
     */
    public final int kind;


    public final String[] items;
    /**
     * Indexed by the same positions as items, so it needs at least items.length entries; it is
     * stored without copying and is written in place by setAllChecked and by click handling.
     */
    public final boolean[] checked;
    public final CheckChangeListener listener;

    public CheckedListAdapter(String[] items, boolean[] c, CheckChangeListener listener, int kind) {
        this.kind = kind;
        this.items = items;
        checked = c;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0: return items.length;
            default: return items.length;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                View itemView = ViewInflater.inflate(parent, R.layout.list_item_simple_text, parent, false);
                CheckedTextHolder h = new CheckedTextHolder(itemView);
                h.checkedText = itemView.findViewById(R.id.label);
                return h;
            }
            default: {
                View itemView = ViewInflater.inflate(parent, R.layout.list_item_simple_contained, parent, false);
                CheckableViewHolder h = new CheckableViewHolder(itemView);
                h.checkedLabel = itemView.findViewById(R.id.label);
                h.checkIndicator = itemView.findViewById(R.id.rowView);

                return h;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                CheckedTextHolder h = (CheckedTextHolder) holder;
                h.checkedText.setText(items[position]);
                h.checkedText.setChecked(checked[position]);

                // New listeners are built on every bind so each carries the current position,
                // which means a recycled row reports the position it now shows rather than the one
                // it first held.
                h.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
                h.itemView.setOnFocusChangeListener(new FocusChangeListener(0, h));
                break;
            }
            default: {
                CheckableViewHolder h = (CheckableViewHolder) holder;
                h.checkedLabel.setText(items[position]);
                h.checkedLabel.setChecked(checked[position]);

                h.itemView.setOnTouchListener(new SelectionTouchListener(this, h, position, 0));
                break;
            }
        }
    }

    public final void setAllChecked(boolean all) {
        switch (kind) {
            case 0: {
                // Every index below items.length is overwritten, and notifyDataSetChanged then
                // rebinds all rows so the views match; for example, setAllChecked(false) on three
                // items clears checked[0] through checked[2].
                for (int i = 0; i < items.length; i++) {
                    checked[i] = all;
                }
                notifyDataSetChanged();
                break;
            }
            default: {
                for (int i = 0; i < items.length; i++) {
                    checked[i] = all;
                }
                notifyDataSetChanged();
                break;
            }
        }
    }
}
