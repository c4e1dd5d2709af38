/*
 * Lists the available languages with one preselected, for the settings screen to switch the app
 * language. The caller fills context, languages, selectedIndex and languageState before the dialog
 * is shown. onCreateView loads the translated title and button texts and builds a type-0
 * MultiTypeAdapter over the languages. It wires both buttons to LanguageClickListener, which reads
 * selectedIndex when OK is pressed and applies that language through languageState.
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

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import java.util.List;

import app.common.DateFormats;
import app.dialog.DialogHolder;
import app.list.ChoiceCallback;
import app.list.MultiTypeAdapter;
import app.action.BoundAction;
import app.view.ViewInflater;

public class LanguagePickerDialog extends DialogHolder {

    public Context context;
    /**
     * Holds the settings activity as target and the language list as argument;
     * LanguageClickListener reads both when OK is pressed.
     */
    public BoundAction languageState;

    public List languages;
    /**
     * Row preselected when the list opens and the row OK applies; 0 is the first language.
     */
    public int selectedIndex = 0;
    public WordModels words = new WordModels();

    public Button okButton, cancelButton;
    public TextView titleView;
    public RecyclerView listView;
    public MultiTypeAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_fragment_language, container, false);
        words = DateFormats.loadWords(context);

        okButton = v.findViewById(R.id.ok_button);
        cancelButton = v.findViewById(R.id.cancel_button);
        titleView = v.findViewById(R.id.dialog_title);
        listView = v.findViewById(R.id.pager_recycler_view);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        titleView.setText(words.getChange_language());
        List list = languages;
        int index = selectedIndex;
        ChoiceCallback callback = new ChoiceCallback(6, this);
        MultiTypeAdapter languageAdapter = new MultiTypeAdapter(0);
        languageAdapter.items = list;
        languageAdapter.selected = index;
        languageAdapter.listener = callback;
        adapter = languageAdapter;

        ViewInflater.setupList(1, listView);
        listView.setAdapter(adapter);
        // Scrolls so the preselected row is on screen, then gives the list the focus.
        listView.scrollToPosition(selectedIndex);
        listView.requestFocus();
        // Index 0 applies the chosen language, index 1 only closes.
        okButton.setOnClickListener(new LanguageClickListener(this, 0));
        cancelButton.setOnClickListener(new LanguageClickListener(this,1));
        dialog.setOnKeyListener( new KeyDispatchListener(this, 3));

        return v;
    }

}
