/*
 * Shows a full-screen translucent dialog for choosing a language from a list, with OK and Cancel
 * buttons. The opener must set context, languages, selectedIndex and languageSelection before the
 * view is created. context supplies the words, languages and selectedIndex feed the
 * MultiTypeAdapter, and LanguageClickListener later reads selectedIndex and languageSelection to
 * apply the choice. Row choices go to a ChoiceCallback bound to this fragment.
 */
package app.guide;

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

import androidx.fragment.app.DialogFragment;
import app.view.ViewInflater;
import app.action.BoundAction;
import app.common.DateFormats;
import app.list.ChoiceCallback;
import app.list.MultiTypeAdapter;

public class LanguageFragment extends DialogFragment {

    public Button okButton;
    public Button cancelButton;
    public TextView titleText;
    /**
     * Set by the opener; it is the only source of the words loaded in onCreateView.
     */
    public Context context;

    public RecyclerView listView;

    public MultiTypeAdapter languageAdapter;

    public List languages;

    public WordModels words = new WordModels();
    /**
     * The OK button reads its target as a SettingsFragment and its argument as a list of
     * LanguageModel.
     */
    public BoundAction languageSelection;

    /**
     * Row highlighted and scrolled to when the view is built. The OK button applies whatever value
     * this holds when it is clicked.
     */
    public int selectedIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_clear_history_1, container, false);
        words = DateFormats.loadWords(context);

        okButton = view.findViewById(R.id.ok_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        titleText = view.findViewById(R.id.language_title);
        listView = view.findViewById(R.id.language_list);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        titleText.setText(words.getChange_language());

        final ChoiceCallback callback = new ChoiceCallback(12, this);
        final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(4);
        multiTypeAdapter.items = languages;
        multiTypeAdapter.selected = selectedIndex;
        multiTypeAdapter.listener = callback;
        languageAdapter = multiTypeAdapter;
        ViewInflater.setupList(1, listView);
        listView.setAdapter(languageAdapter);
        // Scrolls so the highlighted row is visible, then focuses the list.
        listView.scrollToPosition(selectedIndex);
        listView.requestFocus();

        okButton.setOnClickListener(new LanguageClickListener(this, 0));
        cancelButton.setOnClickListener(new LanguageClickListener(this, 1));

        return view;
    }
}
