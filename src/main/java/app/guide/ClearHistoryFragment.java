/*
 * Shows a full-screen translucent dialog listing saved resume entries, movies when mode is 1 and
 * series when mode is 2, with a check on each row. The opener must set activity and mode before
 * the view is created, because onCreateView builds the AccountSession and loads the words from
 * activity and picks the list by mode. onCreateView fills names, checked and selectedNames from
 * the repository, attaches ClickAction, ClearHistoryTouchListener and ChoiceCallback to this
 * fragment, and posts ClearHistoryDelayedTask so the panel slides in 200 ms later. The touch
 * listener reads and replaces these public fields to save the kept entries and close the dialog.
 */
package app.guide;

import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.mobile.activities.MobileClearHistoryActivity;
import com.ib.player.xc.model.ResumeModel;
import com.ib.player.xc.model.ResumeSeriesModel;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import session.AccountSession;
import app.common.DateFormats;
import app.view.ViewInflater;
import app.list.CheckedListAdapter;
import app.list.ChoiceCallback;
import app.list.ClickAction;

public class ClearHistoryFragment extends DialogFragment {

    public ConstraintLayout rootLayout;
    public ConstraintLayout actionPanel;
    public TextView selectAllText;
    public TextView selectText;
    public CheckedListAdapter adapter;

    public View actionOverlay;
    public ImageButton backButton;

    /**
     * Entry names in repository order, one per list row; select-all copies them back into
     * selectedNames.
     */
    public String[] names;
    /**
     * One flag per name, all false when built, handed to the adapter together with names.
     */
    public boolean[] checked;

    public RecyclerView listView;
    public MobileClearHistoryActivity activity;
    public AccountSession repository;

    /**
     * 1 lists resume movies and 2 lists resume series; the touch listener saves by the same value.
     */
    public int mode = 0;

    public List resumeModels = new ArrayList<>();
    public List resumeSeriesModels = new ArrayList<>();
    /**
     * Names of the entries to keep when the action panel is released. It starts with every name,
     * so confirming without changes keeps all entries.
     */
    public ArrayList selectedNames = new ArrayList<>();

    public WordModels words = new WordModels();

    /**
     * Animates the panel by changing two horizontal weights. true gives R.id.empty weight 0 and
     * R.id.clear_layout weight 1, so the panel takes all the weighted space; false gives 1 and 2,
     * so the panel takes two thirds.
     */
    public final void animateLayout(boolean moveToLeft) {
        final ConstraintSet constraintSet = new ConstraintSet();

        // Cloning the current layout keeps every other constraint, so only the two weights differ
        // when it is applied.
        constraintSet.clone(rootLayout);

        if (moveToLeft) {
            constraintSet.setHorizontalWeight(R.id.empty, 0f);
            constraintSet.setHorizontalWeight(R.id.clear_layout, 1f);
        } else {
            constraintSet.setHorizontalWeight(R.id.empty, 1f);
            constraintSet.setHorizontalWeight(R.id.clear_layout, 2f);
        }

        // beginDelayedTransition must run before applyTo so that the weight change is animated
        // rather than applied at once.
        TransitionManager.beginDelayedTransition(rootLayout);
        constraintSet.applyTo(rootLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_clear_history_2, container, false);
        rootLayout = view.findViewById(R.id.root);
        selectAllText = view.findViewById(R.id.select_all_text);
        selectText = view.findViewById(R.id.select_text);
        backButton = view.findViewById(R.id.back_button);
        listView = view.findViewById(R.id.list_view);
        actionPanel = view.findViewById(R.id.action_panel);
        actionOverlay = view.findViewById(R.id.action_overlay);

        backButton.setOnClickListener(new ClickAction(14, this));
        selectAllText.setOnTouchListener(new ClearHistoryTouchListener(this, 0));
        actionPanel.setOnTouchListener(new ClearHistoryTouchListener(this, 1));

        repository = new AccountSession(activity);
        words = DateFormats.loadWords(activity);
        selectAllText.setText(words.getSelect_all());
        selectText.setText(words.getSelect());

        switch (mode) {
            case 1: {
                resumeModels = new ArrayList<>();
                selectedNames = new ArrayList<>();
                resumeModels = repository.getResumeMovies();
                names = new String[resumeModels.size()];
                checked = new boolean[resumeModels.size()];

                // With movies A, B and C, names becomes [A, B, C], checked becomes [false, false,
                // false], and selectedNames holds all three names.
                for (int i = 0; i < resumeModels.size(); i++) {
                    selectedNames.add(((ResumeModel) resumeModels.get(i)).getName());
                    names[i] = ((ResumeModel) resumeModels.get(i)).getName();
                }

                break;
            }

            case 2: {
                resumeSeriesModels = new ArrayList<>();
                selectedNames = new ArrayList<>();
                resumeSeriesModels = repository.getResumeSeries();
                names = new String[resumeSeriesModels.size()];
                checked = new boolean[resumeSeriesModels.size()];

                for (int i = 0; i < resumeSeriesModels.size(); i++) {
                    selectedNames.add(((ResumeSeriesModel) resumeSeriesModels.get(i)).getName());
                    names[i] = ((ResumeSeriesModel) resumeSeriesModels.get(i)).getName();
                }

                break;
            }
        }

        adapter = new CheckedListAdapter(names, checked, new ChoiceCallback(9, this), 1);
        ViewInflater.setupList(1, listView);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        new Handler().postDelayed(new ClearHistoryDelayedTask(this, 0), 200);

        // Back key-down presses are consumed, so Back does not close this dialog.
        requireDialog().setOnKeyListener(new BackKeyListener(0));
        return view;
    }
}
