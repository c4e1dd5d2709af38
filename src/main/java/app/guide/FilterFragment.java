/*
 * A translucent, full-screen single-choice list. The opener sets title, items and selectedIndex,
 * and onCreateView puts them into the title view and into a MultiTypeAdapter that marks the chosen
 * entry. Choices go to a ChoiceCallback and the back button to a ClickAction, and the dialog also
 * gets a BackKeyListener for keys.
 */
package app.guide;

import com.ib.player.R;

import app.list.ChoiceCallback;
import app.list.ClickAction;
import app.list.MultiTypeAdapter;
import app.player.handlers.SeriesInfoResponseListener;
import app.view.ViewInflater;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;
import androidx.constraintlayout.widget.ConstraintSet;

public class FilterFragment extends DialogFragment {

    public ConstraintLayout rootLayout;
    public ImageButton backButton;
    public RecyclerView recyclerView;
    public TextView titleView;

    public int selectedIndex;
    public ArrayList<String> items;
    public String title;
    public MultiTypeAdapter adapter;

    public SeriesInfoResponseListener responseListener;

    /**
     * Applies a 1 to 2 weight split between the two columns through a cloned ConstraintSet,
     * animated by a delayed transition on the root. The weights are fixed, so calling it a second
     * time changes nothing.
     */
    public final void animateLayout() {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(rootLayout);
        constraints.setHorizontalWeight(R.id.column_one, 1.0f);
        constraints.setHorizontalWeight(R.id.column_two, 2.0f);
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
        View root = inflater.inflate(R.layout.fragment_filter, container, false);
        this.rootLayout = root.findViewById(R.id.root);
        this.backButton = root.findViewById(R.id.btn_back);
        this.titleView = root.findViewById(R.id.txt_title);
        this.recyclerView = root.findViewById(R.id.lst_filter);
        backButton.setOnClickListener(new ClickAction(18, this));
        titleView.setText(this.title);
        // The fields are read once here, so changing them after the view exists does not update
        // the list.
        ArrayList<String> arrayList = items;
        int i = this.selectedIndex;
        ChoiceCallback choiceCallback = new ChoiceCallback(14, this);
        this.adapter = new MultiTypeAdapter(5);
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        multiTypeAdapter.items = arrayList;
        // The entry the adapter marks as chosen. The field defaults to 0, the first entry, unless
        // the opener sets it.
        multiTypeAdapter.selected = i;
        multiTypeAdapter.listener = choiceCallback;
        ViewInflater.setupList(1, recyclerView);
        recyclerView.setAdapter(this.adapter);
        requireDialog().setOnKeyListener(new BackKeyListener(3));
        return root;
    }
}
