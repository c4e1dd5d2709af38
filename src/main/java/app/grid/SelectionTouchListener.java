/*
 * Gives press feedback and applies taps for two kinds of list: mode 0 toggles a check in a
 * CheckedListAdapter, and any other mode picks a language in a MultiTypeAdapter. ACTION_DOWN shows
 * the row's indicator and returns true so the rest of the gesture arrives; ACTION_UP hides it and
 * applies the tap; every other event returns false. The adapter and the holder are cast according
 * to the mode, so a mismatched pair fails with ClassCastException on the first touch.
 */
package app.grid;

import android.view.MotionEvent;
import android.view.View;

import com.ib.player.parent.parentmodel.LanguageModel;

import java.util.List;

import app.list.CheckedListAdapter;
import app.list.ChoiceCallback;
import app.list.MultiTypeAdapter;
import androidx.recyclerview.widget.RecyclerView;

// Touch highlight listener for adapter items/action views.
public final class SelectionTouchListener implements View.OnTouchListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Adapter index at bind time; it indexes the checked array or the item list.
     */
    public final int position;

    public SelectionTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                CheckedListAdapter adapter = (CheckedListAdapter) this.adapter;
                CheckableViewHolder checkableViewHolder = (CheckableViewHolder) this.holder;
                boolean[] checked = adapter.checked;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    checkableViewHolder.checkIndicator.setVisibility(View.GONE);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    checkableViewHolder.checkIndicator.setVisibility(View.VISIBLE);
                    return true;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                checkableViewHolder.checkIndicator.setVisibility(View.GONE);
                // For example, if checked[2] is false, tapping row 2 sets it to true, rebinds that
                // row and reports (2, true).
                checked[this.position] = !checked[this.position];
                adapter.notifyItemChanged(this.position);
                adapter.listener.onCheckChanged(this.position, checked[this.position]);

                return false;
            }
            default: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.adapter;
                IconRowHolder iconViewHolder = (IconRowHolder) this.holder;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    iconViewHolder.rowView.setVisibility(View.GONE);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iconViewHolder.rowView.setVisibility(View.VISIBLE);
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iconViewHolder.rowView.setVisibility(View.GONE);
                    // The listener field is cast to ChoiceCallback here, so any other listener
                    // type fails on release.
                    ChoiceCallback callback = (ChoiceCallback) adapter.listener;

                    List languages = (List) adapter.items;
                    int position = this.position;
                    callback.invoke((LanguageModel) languages.get(position), position);
                    int selected = adapter.selected;

                    // With -1 the selection stays off; otherwise the old and new rows rebind, for
                    // example 1 and 4, after the callback has already run.
                    if (selected != -1) {
                        adapter.selected = this.position;
                        adapter.notifyItemChanged(selected);
                        adapter.notifyItemChanged(adapter.selected);
                    }
                }
                return false;
            }
        }
    }
}
