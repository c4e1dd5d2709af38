/*
 * Shows a list of subtitle choices in a dialog, with the current one marked and scrolled into
 * view. newInstance builds it and stores context, items, selectedIndex and listener in fields.
 * onCreateView reads those fields to load the localized title and to build a MultiTypeAdapter
 * whose ChoiceCallback kind 8 reports choices back through this fragment. A cancel button is wired
 * only on non-TV devices.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DateFormats;
import app.view.ViewInflater;
import app.list.ChoiceCallback;
import app.list.ClickAction;
import app.list.MultiTypeAdapter;
import app.menu.ContentSaveCallback;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class SubtitleListFragment extends DialogFragment {
    public TextView subtitleTitle;
    public RecyclerView recyclerView;
    public View cancelView;

    public MultiTypeAdapter adapter;

    public WordModels wordModels = new WordModels();

    public ArrayList items;
    public int selectedIndex = 0;
    public Context context;

    // Callback interface
    public ContentSaveCallback listener;



    /**
     * The values go into fields rather than an arguments bundle, so they exist only in this
     * instance.
     */
    public static SubtitleListFragment newInstance(
            Context context, ArrayList items, int selectedIndex, ContentSaveCallback listener
    ) {
        SubtitleListFragment dialog = new SubtitleListFragment();
        dialog.context = context;
        dialog.items = items;
        dialog.selectedIndex = selectedIndex;
        dialog.listener = listener;

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle_list_tv, container, false);
        // This replaces the empty placeholder WordModels, and context must already be set for it.
        wordModels = DateFormats.loadWords(context);
        subtitleTitle = view.findViewById(R.id.settings_title);

        recyclerView = view.findViewById(R.id.subtitle_list);


        subtitleTitle.setText(wordModels.getSubtitle());

        adapter = new MultiTypeAdapter(items, selectedIndex, new ChoiceCallback(8, this));

        ViewInflater.setupList(1, recyclerView);
        recyclerView.setAdapter(adapter);

        // scrollToPosition called before the first layout is kept as a pending scroll, so the
        // selected entry is in view once the list is laid out.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.requestFocus();

        // On TV the wrapper is never looked up, so cancelView stays null.
        if (!DateFormats.isTvDevice(context)) {
            cancelView = view.findViewById(R.id.cancel_button_wrapper);
            cancelView.setOnClickListener(new ClickAction(6, this));
        }

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

}
