package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.activities.XCSettingActivity;
import com.ib.player.xc.model.ResumeModel;
import com.ib.player.xc.model.ResumeSeriesModel;

import session.AccountSession;
import app.common.DateFormats;
import app.view.ViewInflater;
import app.category.TaggedWrapper;
import app.list.CheckedListAdapter;
import app.list.ChoiceCallback;
import app.player.internal.CategoryDefaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog listing resume history entries with multi-select support.
 *
 * Supports a Select All / Deselect All toggle. On OK, the entries still in
 * the selection are saved back as the resume history. Operates in three
 * modes: channels (mode 0), movies (mode 1), and series (mode 2).
 */
public class ClearHistoryFragment extends DialogFragment implements View.OnClickListener {

	// --- Views ---
	public TextView titleView;             // dialog title
	public RecyclerView recyclerView;      // scrollable list of selectable items
	public Button okButton;                // confirm selection
	public Button cancelButton;            // dismiss without action
	public Button selectAllButton;         // toggle select/deselect all items

	// --- State ---
	public XCSettingActivity activity;     // host activity
	public int mode;                       // 0 = live channels, 1 = vod movies, 2 = vod series
	public AccountSession dataHelper;      // source of the saved resume history
	public List movies = new ArrayList();        // cached movie resume history
	public List seriesList = new ArrayList();    // cached series resume history
	public String[] itemNames;             // display names shown in the RecyclerView
	public boolean[] checkedStates;        // parallel array tracking which items the adapter has checked
	public ArrayList selectedNames = new ArrayList(); // names currently in the selection

	// --- Adapter ---
	public CheckedListAdapter listAdapter; // checkable list used by the RecyclerView
	public WordModels wordModels = new WordModels();  // localized strings
	
	@Override
	public final void onClick(View v) {
		if(v.getId() == R.id.select_all_btn) {
			if(selectedNames.isEmpty()) {
				listAdapter.setAllChecked(false);
				selectedNames = new ArrayList();
				selectedNames.addAll(Arrays.asList(itemNames));
				selectAllButton.setText(wordModels.getSelect_all());
			} else {
				listAdapter.setAllChecked(true);
				selectedNames = new ArrayList();
				selectAllButton.setText(wordModels.getDeselect_all());
			}
		} else if(v.getId() == R.id.ok_btn) {
			dismiss();
			if(mode == 1) {
				ArrayList resumeModels = new ArrayList();

				// Each selected name keeps the first movie whose name matches it, ignoring case.
				// The saved list follows the order of selectedNames.
				for(String name : (ArrayList<String>) selectedNames) {
					Iterator<ResumeModel> it = movies.iterator();

					while (it.hasNext()) {
						ResumeModel model = it.next();
	
						if(name.equalsIgnoreCase(model.getName())) {
							resumeModels.add(model);
							break;
						}
					}
				}
			
				dataHelper.setResumeMovies(resumeModels);
				// Every previously listed movie is first sent with false and position 0. Each
				// entry still saved is then sent again with true and its stored position and
				// progress, so the last call for a removed entry carries false.
				for(ResumeModel model: (List<ResumeModel>) movies) {
					TaggedWrapper.getRealmInstance().requestEpisodeInfo(model.getName(), model.getTmdb_id(), false, 0L, 0 , new CategoryDefaults(13));
				}
				// The list is re-read after saving, so these calls reflect what the session holds
				// rather than the local list.
				List<ResumeModel> models = dataHelper.getResumeMovies();
				if(models.size() > 0) {
					for(ResumeModel model: models) {
						TaggedWrapper.getRealmInstance().requestEpisodeInfo(model.getName(), model.getTmdb_id(), true, model.getLast_position(), model.getPro(), new CategoryDefaults(13));
					}
				}
			} else if(mode == 2) {
				ArrayList seriesModels = new ArrayList();

				for(String name : (ArrayList<String>) selectedNames) {
					Iterator<ResumeSeriesModel> it = seriesList.iterator();

					while (it.hasNext()) {
						ResumeSeriesModel model = it.next();

						if(name.equalsIgnoreCase(model.getName())) {
							seriesModels.add(model);
							break;
						}
					}
				}
			
				dataHelper.setResumeSeries(seriesModels);
				// Same two-pass order as for movies, using the season and episode positions of the
				// series still saved.
				for(ResumeSeriesModel model: (List<ResumeSeriesModel>) seriesList) {
					TaggedWrapper.getRealmInstance().requestPagedStreams(model.getName(), false, 0, 0, new CategoryDefaults(13));
				}
				List<ResumeSeriesModel> models = dataHelper.getResumeSeries();
				for(ResumeSeriesModel model: models) {
					TaggedWrapper.getRealmInstance().requestPagedStreams(model.getName(), true, model.getSeason_pos(), model.getEpisode_pos(), new CategoryDefaults(13));
				}
			}
		} else {
			if(v.getId() == R.id.cancel_btn) {
				dismiss();
			}
		}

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
		View view = inflater.inflate(R.layout.dlg_check_item, container, false);
		titleView = view.findViewById(R.id.dlg_title);
		recyclerView = view.findViewById(R.id.recyclerView);
		okButton = view.findViewById(R.id.ok_btn);
		cancelButton = view.findViewById(R.id.cancel_btn);
		selectAllButton = view.findViewById(R.id.select_all_btn);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		      // activity supplies both the session and the localized words here.
		      dataHelper = new AccountSession(activity);
		wordModels = DateFormats.loadWords(activity);
		switch(mode) {
		case 0:

			// Mode 0 uses a fixed English title; modes 1 and 2 take localized headers.
			titleView.setText("Select channel names that you want to clear.");
				break;
		case 1:
			titleView.setText(wordModels.getClear_movie_header());
			break;
		case 2:
			titleView.setText(wordModels.getClear_series_header());
			break;

		}
		
		okButton.setText(wordModels.getOk());
		selectAllButton.setText(wordModels.getSelect_all());
		cancelButton.setText(wordModels.getCancel());
		// Only modes 1 and 2 load entries. In mode 0, itemNames and checkedStates keep whatever
		// they held before.
		int position = 0;
		switch(mode) {
		case 1:
			movies = new ArrayList();
			selectedNames = new ArrayList();
			movies = dataHelper.getResumeMovies();
			itemNames = new String[movies.size()];
			checkedStates = new boolean[movies.size()];
			// Every entry starts in the selection, so pressing OK without changes saves the same
			// names back.
			for(position=0; position < movies.size(); position++) {
				selectedNames.add(((ResumeModel) movies.get(position)).getName());
				itemNames[position] = ((ResumeModel) movies.get(position)).getName();
			}
			break;
		case 2:
			seriesList = new ArrayList();
			selectedNames = new ArrayList();
			seriesList = dataHelper.getResumeSeries();
			itemNames = new String[seriesList.size()];
			checkedStates = new boolean[seriesList.size()];
			for(position=0; position < seriesList.size(); position++) {
				selectedNames.add(((ResumeSeriesModel) seriesList.get(position)).getName());
				itemNames[position] = ((ResumeSeriesModel) seriesList.get(position)).getName();
			}
			break;

		}

		// itemNames and checkedStates are sized from the same history list, so they have equal
		// length.
		listAdapter = new CheckedListAdapter(itemNames, checkedStates, new ChoiceCallback( 2,this), 0);

		ViewInflater.setupList(1, recyclerView);
		recyclerView.setAdapter(listAdapter);

		// Moves focus from the list to the buttons on left/right keys
		requireDialog().setOnKeyListener(new KeyDispatchListener(this,0));

		return view;
	}

}
