/*
 * Shows a single-choice list in a dialog, titled audio track when mode is 0 and resolution
 * otherwise, with the current choice scrolled into view and the list focused. newInstance fills in
 * the context, items, initial index and a ResetListener, and sets mode to 1. The context must be
 * present before the view is built, because the localized words load from it. List choices go to
 * ChoiceCallback with code 1 and the back button to ClickAction with code 2, both given this
 * fragment.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import app.common.DateFormats;
import app.view.ViewInflater;
import app.list.ChoiceCallback;
import app.list.ClickAction;
import app.list.MultiTypeAdapter;

import java.util.ArrayList;

public class OptionListFragment extends DialogFragment {

	public TextView titleView;
	public RecyclerView recyclerView;
	public ArrayList items ;
	public int selectedIndex = 0;
	/**
	 * 0 by default; newInstance always sets 1, so the audio track title appears only if mode is
	 * changed afterward.
	 */
	public int mode = 0;
	public WordModels wordModels = new WordModels();

	public ResetListener callback;

	public MultiTypeAdapter adapter;
	public Context context;

	public View backBtn;

	public static OptionListFragment newInstance(Context context, ArrayList items, int selectedIndex, ResetListener resetListener) {
		OptionListFragment optionListFragment = new OptionListFragment();
		optionListFragment.context = context;
		optionListFragment.items = items;
		optionListFragment.selectedIndex = selectedIndex;
		optionListFragment.callback = resetListener;
		optionListFragment.mode = 1;
		return optionListFragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
	    if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dlg_content_option, container, false);

		wordModels = DateFormats.loadWords(context);
		titleView = view.findViewById(R.id.dlg_title);
		recyclerView = view.findViewById(R.id.recyclerView);
		backBtn = view.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new ClickAction(2,this));

		if(mode == 0) {
			titleView.setText(wordModels.getAudio_track());
		} else {
			titleView.setText(wordModels.getResolution());
		}

		adapter = new MultiTypeAdapter( items, selectedIndex, new ChoiceCallback(1,this));
		ViewInflater.setupList(1, recyclerView);
		recyclerView.setAdapter(adapter);

		// Brings the current choice into view and gives the list focus so the D-pad keys start
		// there.
		recyclerView.scrollToPosition(selectedIndex);
		recyclerView.requestFocus();

		return view;
	}

}
