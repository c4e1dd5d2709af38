/*
 * Sets up the movies tab in one pass of onCreateView: the playlist type decides showHidden, the
 * stored sort index drives both the spinner and the first grid query, and the first category
 * holding movies fills the grid. The fields categories, selectedCategory and showHidden are shared
 * with the category chooser opened from the group button. The group button and search icon share
 * one touch handler told apart by view id, and handleBack toggles the exit confirmation.
 */
package app.ui2;

import session.AccountSession;
import app.common.DateFormats;

import app.category.CategoryLoader;
import app.category.TaggedWrapper;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ChannelGridFragment;

import app.list2.MediaAdapter;

import app.menu.CategoryFilters;

import app.ui.ConfirmDialogFragment;

import app.view.ViewInflater;

import codec.CodecUtils;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.mobile.activities.MobileSearchActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * Movies tab, the counterpart of SeriesFragment: a category chooser, a search icon, a sort spinner
 * and a two-column grid of the chosen category's movies. Category and sort events go to
 * VodCategoryCallbacks, taps in the grid and the exit confirmation to VodItemCallbacks.
 */
public class VodFragment extends BaseFragment implements View.OnTouchListener {
    public LinearLayout groupButton;
    public TextView chooseGroupName;
    /** Shows the name of the category on display. */
    public TextView remainingText;
    public ImageView iconGroupChoose;
    public ImageView iconGroupSearch;
    public RecyclerView movieGrid;
    public MaterialSpinner orderSpinner;

    public WordModels words = new WordModels();
    public AccountSession session;

    public List<CategoryModel> categories;
    public int selectedCategory = 0;
    /** True for a playlist that is not Xtream Codes; every movie query gets it. */
    public boolean showHidden = false;
    public MediaAdapter vodAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.fragment_stub_tab_series, container, false);
        session = new AccountSession(getContext());
        // Compared case-insensitively, so a type of "XC" also leaves showHidden false; any other
        // type sets it true.
        showHidden = !session.getPlaylistType().equalsIgnoreCase("xc");
        words = DateFormats.loadWords(getContext());
        groupButton = layout.findViewById(R.id.group_button);
        chooseGroupName = layout.findViewById(R.id.choose_group_name);
        remainingText = layout.findViewById(R.id.channel_count);
        iconGroupChoose = layout.findViewById(R.id.icon_group_choose);
        iconGroupSearch = layout.findViewById(R.id.icon_group_search);
        movieGrid = layout.findViewById(R.id.series_list);

        chooseGroupName.setText(words.getStr_choose_group());
        orderSpinner = layout.findViewById(R.id.order_spinner);
        orderSpinner.setItems(words.getOrder_by_number(), words.getOrder_by_added(), words.getOrder_by_rating(), words.getSort_a_z(), words.getSort_z_a());
        // Index into the five sort words above, 1 (order by added) when nothing is stored; it is
        // also the sort argument of the grid query below.
        int order = session.preferences.getInt("vod_order", 1);
        orderSpinner.setSelectedIndex(order);
        // Later picks in the spinner go to VodCategoryCallbacks, which is given this fragment.
        orderSpinner.setOnItemSelectedListener(new VodCategoryCallbacks(this));
        // Both views use this fragment's onTouch, which tells them apart by view id.
        groupButton.setOnTouchListener(this);
        iconGroupSearch.setOnTouchListener(this);
        // The subtitle service login; the movie player sends its token with each subtitle download.
        CategoryLoader loader = new CategoryLoader(getContext());
        loader.load(CodecUtils.combine(CategoryFilters.sectionCategories, CategoryFilters.extraCategories), CategoryFilters.textI, CategoryFilters.textD);
        loader.handler = new VodCategoryCallbacks(this);

        // Runs with the stored hidden ids before PurpleApp.movieCategories is read on the next
        // line.
        CategoryFilters.filterQueueCategories(getContext(), session.getQueueHiddenIds());
        // The field refers to the same list object as PurpleApp.movieCategories; it is not copied.
        categories = PurpleApp.movieCategories;
        // With no categories the grid gets no adapter and vodAdapter is not built here; only the
        // toast tells the user.
        if (categories.size() == 0) {
            Toast.makeText(getContext(), words.getNo_movies(), Toast.LENGTH_SHORT).show();
            return layout;
        }
        // The first category that has movies is shown, or the first one when none has.
        for (int n = 0; n < categories.size(); n++) {
            // The probe passes sort 0 since only the count matters; e.g. with categories 0 and 1
            // empty and 2 holding movies, the loop stops with selectedCategory 2.
            if (TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(categories.get(n), "", showHidden, 0).size() > 0) {
                selectedCategory = n;
                break;
            }
        }
        remainingText.setText(categories.get(selectedCategory).getName());
        // The chosen category is queried again, now with the stored sort index, e.g. 3 for A-Z.
        vodAdapter = new MediaAdapter(getContext(), TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(categories.get(selectedCategory), "", showHidden, order), 1, 3);
        movieGrid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        movieGrid.setAdapter(vodAdapter);
        vodAdapter.host = new VodItemCallbacks(this);
        return layout;
    }

    /**
     * Returns true only on ACTION_DOWN, which keeps the rest of the gesture coming; the action
     * itself runs on ACTION_UP, and CANCEL or UP restore the white tint.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.group_button) {
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                iconGroupChoose.setColorFilter(Color.parseColor("#ffffff"));
                chooseGroupName.setTextColor(Color.parseColor("#ffffff"));
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Pressed state: icon and label take the focus colours until the finger lifts or
                // the touch is cancelled.
                iconGroupChoose.setColorFilter(getResources().getColor(R.color.purple_focused));
                chooseGroupName.setTextColor(getResources().getColor(R.color.on_focus));
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                iconGroupChoose.setColorFilter(Color.parseColor("#ffffff"));
                chooseGroupName.setTextColor(Color.parseColor("#ffffff"));
                FragmentManager manager = getParentFragmentManager();
                FragmentTransaction transaction = ViewInflater.beginTransaction(manager, manager);
                // A chooser already shown under the tag vod_group is removed instead, so a second
                // press closes it rather than opening another.
                Fragment existing = manager.findFragmentByTag("vod_group");
                if (existing != null) {
                    ViewInflater.removeFragment(transaction, existing, false);
                } else {
                    // compactMode true makes the chooser count movies per category.
                    ChannelGridFragment dialog = new ChannelGridFragment();
                    // The chooser opens on the category on display and gets the same non-Xtream
                    // flag the movie queries use.
                    dialog.items = categories;
                    dialog.selectedIndex = selectedCategory;
                    dialog.showNumbers = showHidden;
                    dialog.compactMode = true;
                    dialog.listener = new VodCategoryCallbacks(this);
                    dialog.show(manager, "vod_group");
                }
            }
        } else {
            // Every other view lands here; only the search icon is registered besides the group
            // button.
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                iconGroupSearch.setColorFilter(Color.parseColor("#ffffff"));
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                iconGroupSearch.setColorFilter(getResources().getColor(R.color.purple_focused));
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                iconGroupSearch.setColorFilter(Color.parseColor("#ffffff"));
                // The search screen opens on release, not on press.
                startActivity(new Intent(getContext(), MobileSearchActivity.class));
            }
        }
        // Only the down event is reported as consumed.
        return false;
    }

    @Override
    public final boolean handleBack(KeyEvent keyEvent) {
        // Only the down event of Back is handled, so key-up and other keys fall through with false
        // to the caller.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getParentFragmentManager();
            FragmentTransaction transaction = ViewInflater.beginTransaction(fm, fm);
            Fragment prev = fm.findFragmentByTag("fragment_exit");
            // A second Back while the exit dialog is shown closes it and still consumes the key.
            if (prev != null) {
                ViewInflater.removeFragment(transaction, prev, false);
                return true;
            }
            // Title, message and the OK / No words of the stored language; false is the layout
            // flag.
            ConfirmDialogFragment exitDialog = ConfirmDialogFragment.newInstance(words.getExit(), words.getExit_description(), words.getOk(), words.getNo(), false);
            // Confirming ends the app through VodItemCallbacks.onConfirm.
            exitDialog.callback = new VodItemCallbacks(this);
            exitDialog.show(fm, "fragment_exit");
            return true;
        }
        return false;
    }
}
