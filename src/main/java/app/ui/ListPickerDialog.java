/*
 * Single-choice list dialog with OK and cancel buttons, created through newInstance. newInstance
 * stores the context, items, title, preselected row, layout size and result listener as fields.
 * onCreateView picks the compact or large layout, shows the given title with translated button
 * texts, and builds a MultiTypeAdapter over the items with the preselected index and a
 * ChoiceCallback of kind 3. Button presses go to DialogClickListener, with index 0 for OK and 1
 * for cancel.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DateFormats;
import app.dialog.DialogHolder;
import app.list.ChoiceCallback;
import app.list.MultiTypeAdapter;
import app.view.ViewInflater;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import java.util.ArrayList;

public class ListPickerDialog extends DialogHolder {

    public MultiTypeAdapter adapter;
    public WordModels words = new WordModels();
    public Button okButton, cancelButton;
    public TextView titleView;
    public RecyclerView listView;
    public ArrayList items;
    public Context context;
    /**
     * Row marked when the list opens and scrolled to; 0 is the first item.
     */
    public int selectedIndex = 0;
    public String title;
    public ItemSelectListener listener;

    /**
     * true picks the compact layout, false the large one.
     */
    public boolean compact = true;

    /**
     * Every setting is kept in a field of the new instance and read when the view is built.
     */
    public static ListPickerDialog newInstance(Context context, ArrayList items, String title, int selectedIndex,boolean compact, ItemSelectListener listener) {
        ListPickerDialog frag = new ListPickerDialog();
        frag.context = context;
        frag.items = items;
        frag.selectedIndex = selectedIndex;
        frag.listener = listener;
        frag.title = title;
        frag.compact = compact;
        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v;
        if (compact)
            v = inflater.inflate(R.layout.dialog_list_picker, container, false);
        else
            v = inflater.inflate(R.layout.dialog_list_picker_large, container, false);
        words = DateFormats.loadWords(context);

        okButton = v.findViewById(R.id.ok_button);
        cancelButton = v.findViewById(R.id.cancel_button);
        titleView = v.findViewById(R.id.dialog_title);
        listView = v.findViewById(R.id.pager_recycler_view);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        // The title is shown exactly as passed in, not looked up among the translated words.
        titleView.setText(title);

        adapter = new MultiTypeAdapter(items, selectedIndex, new ChoiceCallback(3, this));

        ViewInflater.setupList(1, listView);
        listView.setAdapter(adapter);
        // Scrolls smoothly to the preselected row, so a row further down the list comes into view
        // on open.
        listView.smoothScrollToPosition(selectedIndex);
        listView.requestFocus();
        okButton.setOnClickListener(new DialogClickListener(this, 0));
        cancelButton.setOnClickListener(new DialogClickListener(this, 1));
        return v;
    }
}
