/*
 * Single-choice list dialog whose state is set through newInstance and held in plain fields rather
 * than an arguments bundle. onCreateView shows items in a MultiTypeAdapter, and its ChoiceCallback
 * of kind 0 writes each selected row into selectedPosition. The OK button passes that position to
 * callback.onItemSelected and dismisses, while Cancel only dismisses. context must be set before
 * the view is created, because the word set for the button labels is loaded from it.
 */
package app.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.parent.parentmodel.WordModels;

import androidx.fragment.app.DialogFragment;

import app.ui.ItemSelectListener;

import app.view.ViewInflater;

import app.common.DateFormats;

import java.util.ArrayList;

public class SelectionDialog extends DialogFragment {
    /**
     * Told of selectedPosition only when OK is pressed; Cancel closes the dialog without calling
     * it.
     */
    public ItemSelectListener callback;
    public String title = "";
    /**
     * true picks the compact layout in onCreateView, false the other one.
     */
    public boolean compact = true;
    public ArrayList items;
    public Button okButton;
    public Button cancelButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public Context context;
    public MultiTypeAdapter adapter;
    public WordModels words = new WordModels();
    /**
     * Starts as the row to highlight and scroll to; row selections overwrite it, so OK reports the
     * last row selected, or the initial row if none was.
     */
    public int selectedPosition = 0;

    public static SelectionDialog newInstance(Context context, ArrayList items, int selectedPosition, String title, boolean compact, ItemSelectListener callback) {
        SelectionDialog dialog = new SelectionDialog();
        dialog.context = context;
        dialog.items = items;
        dialog.selectedPosition = selectedPosition;
        dialog.callback = callback;
        dialog.title = title;
        dialog.compact = compact;
        return dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (bundle != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view;
        if (compact) {
            view = inflater.inflate(2131624048, group, false);
        } else {
            view = inflater.inflate(2131624055, group, false);
        }
        // The word set is loaded before the button labels are set from it.
        words = DateFormats.loadWords(context);
        okButton = (Button) view.findViewById(2131427504);
        cancelButton = (Button) view.findViewById(2131427479);
        titleView = (TextView) view.findViewById(2131428438);
        recyclerView = (RecyclerView) view.findViewById(2131428162);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        titleView.setText(title);
        adapter = new MultiTypeAdapter(items, selectedPosition, new ChoiceCallback(0, this));
        ViewInflater.setupList(1, recyclerView);
        recyclerView.setAdapter(adapter);
        // Scrolls to the starting selection so the highlighted row is visible when the dialog
        // opens.
        recyclerView.smoothScrollToPosition(selectedPosition);
        recyclerView.requestFocus();
        okButton.setOnClickListener(new ButtonClickListener(this, 0));
        cancelButton.setOnClickListener(new ButtonClickListener(this, 1));
        return view;
    }
}
