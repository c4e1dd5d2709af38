/*
 * Shows a full-screen translucent dialog of categories, with a check on each one currently hidden,
 * for row categories (mode 0), queue categories (mode 1) or section categories (mode 2). It reuses
 * the clear-history layout and its panel animation. The opener must set activity and mode first,
 * because onCreateView loads words from activity and picks the category list and hidden ids from
 * AccountSession by mode. It builds parallel names, ids and checked arrays, wires ClickAction,
 * HideCategoryTouchListener and ChoiceCallback to this fragment, and posts HideCategoryDelayedTask
 * so the panel slides in 200 ms later; the touch listener then saves hiddenIds and closes the
 * dialog.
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
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.mobile.activities.MobileHideCategoryActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import session.AccountSession;
import app.common.DateFormats;
import app.view.ViewInflater;
import app.list.CheckedListAdapter;
import app.list.ChoiceCallback;
import app.list.ClickAction;

public class HideCategoryFragment extends DialogFragment {

    public ConstraintLayout rootLayout;
    public ConstraintLayout actionPanel;
    public TextView selectAllText;
    public TextView selectText;
    public CheckedListAdapter adapter;

    public View actionOverlay;
    public ImageButton backButton;

    /**
     * CategoryModel elements, in the order the rows are shown.
     */
    public List categories;
    /**
     * Ids of hidden categories. A row starts checked when its id is in this list, and the action
     * panel saves the list.
     */
    public List hiddenIds = new ArrayList<>();

    /**
     * names, ids and checked are parallel arrays indexed by row.
     */
    public String[] names;
    public String[] ids;
    public boolean[] checked;

    public RecyclerView listView;
    public MobileHideCategoryActivity activity;
    public AccountSession repository;
    public WordModels words = new WordModels();

    /**
     * 0 means row categories, 1 queue categories and 2 section categories; the touch listener
     * saves through the matching repository setter.
     */
    public int mode = 0;

    /**
     * Same weight change as in ClearHistoryFragment: true sets R.id.empty to 0 and
     * R.id.clear_layout to 1, false sets them to 1 and 2. The change is animated by the transition
     * started before applyTo.
     */
    public final void animateLayout(boolean moveToLeft) {
        final ConstraintSet constraintSet = new ConstraintSet();

        constraintSet.clone(rootLayout);

        if (moveToLeft) {
            constraintSet.setHorizontalWeight(R.id.empty, 0f);
            constraintSet.setHorizontalWeight(R.id.clear_layout, 1f);
        } else {
            constraintSet.setHorizontalWeight(R.id.empty, 1f);
            constraintSet.setHorizontalWeight(R.id.clear_layout, 2f);
        }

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

        backButton.setOnClickListener(new ClickAction(15, this));
        selectAllText.setOnTouchListener(new HideCategoryTouchListener(this, 0));
        actionPanel.setOnTouchListener(new HideCategoryTouchListener(this, 1));

        // The repository comes from requireContext(), while the words below come from the activity
        // field.
        repository = new AccountSession(requireContext());
        words = DateFormats.loadWords(activity);
        selectAllText.setText(words.getSelect_all());
        selectText.setText(words.getSelect());

        switch (mode) {
            case 0: {
                categories = repository.getRowCategories();
                hiddenIds = repository.getCategoryList();
                break;
            }

            case 1: {
                categories = repository.getQueueCategories();
                hiddenIds = repository.getQueueHiddenIds();
                break;
            }

            case 2: {
                categories = repository.getSectionCategories();
                hiddenIds = repository.getSectionHiddenIds();
                break;
            }
        }

        // With categories Movies (id 5) and News (id 9) and hiddenIds holding 9, names is [Movies,
        // News], ids is [5, 9] and checked is [false, true].
        names = new String[categories.size()];
        ids = new String[categories.size()];
        checked = new boolean[names.length];

        for (int i = 0; i < categories.size(); i++) {
            final CategoryModel model = (CategoryModel) categories.get(i);
            names[i] = model.getName();
            ids[i] = model.getId();
            checked[i] = hiddenIds.contains(model.getId());
        }

        adapter = new CheckedListAdapter(names, checked, new ChoiceCallback(11, this), 1);
        ViewInflater.setupList(1, listView);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        new Handler().postDelayed(new HideCategoryDelayedTask(this, 0), 200);

        // Back key-down presses are consumed, so Back does not close this dialog.
        requireDialog().setOnKeyListener(new BackKeyListener(1));
        return view;
    }
}
