/*
 * A translucent, full-screen category picker. The opener sets items, selectedIndex, showNumbers
 * and compactMode, and onCreateView copies them into a CategoryCountAdapter shown in one list.
 * Fifty milliseconds after the view is built, a DelayedAction calls animateLayout(true), so the
 * column weights change with a transition once the dialog is on screen. Choices reach a
 * ChoiceCallback, and the back button reaches a ClickAction.
 */
package app.guide;

import com.ib.player.R;

import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.CategoryCountAdapter;
import app.list.ChoiceCallback;
import app.list.ClickAction;
import app.view.ViewInflater;

import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.constraintlayout.widget.ConstraintSet;

public class ChannelGridFragment extends DialogFragment {

    public ConstraintLayout rootLayout;
    public ImageButton backButton;
    public RecyclerView recyclerView;

    public List items;
    public int selectedIndex;
    public boolean showNumbers = false;
    public boolean compactMode = false;
    public CategoryClickListener listener;
    public CategoryCountAdapter adapter;

    /**
     * Clones the current constraints, changes the two column weights and applies them inside a
     * delayed transition so the change animates. True gives weights 0 and 1, which leaves the
     * shared width to column_two when both columns sit in a weighted chain. False gives 1 and 2, a
     * one-third to two-thirds split.
     */
    public final void animateLayout(boolean expanding) {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(rootLayout);
        if (expanding) {
            constraints.setHorizontalWeight(R.id.column_one, 0.0f);
            constraints.setHorizontalWeight(R.id.column_two, 1.0f);
        } else {
            constraints.setHorizontalWeight(R.id.column_one, 1.0f);
            constraints.setHorizontalWeight(R.id.column_two, 2.0f);
        }
        TransitionManager.beginDelayedTransition(rootLayout);
        constraints.applyTo(rootLayout);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (bundle != null) dismiss();
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_channel_grid, container, false);
        this.rootLayout = root.findViewById(R.id.root);
        ConstraintLayout headerLayout = root.findViewById(R.id.tab_groups);
        this.backButton = root.findViewById(R.id.btn_back);
        this.recyclerView = root.findViewById(R.id.lst_grid);
        backButton.setOnClickListener(new ClickAction(19, this));
        this.adapter = new CategoryCountAdapter();
        this.adapter.categories = this.items;
        this.adapter.listener = new ChoiceCallback(15, this);
        this.adapter.selectedIndex = this.selectedIndex;
        // showNumbers feeds includeHidden and compactMode feeds showCount. These fields are read
        // only here, so later changes do not reach the adapter.
        this.adapter.includeHidden = this.showNumbers;
        this.adapter.showCount = this.compactMode;
        ViewInflater.setupList(1, this.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        // Handler() binds to the looper of the thread building the view, so the delayed action
        // runs on that thread.
        new Handler().postDelayed(new DelayedAction(this, 0), 50L);
        requireDialog().setOnKeyListener(new BackKeyListener(4));
        return root;
    }
}
