/*
 * Shows the series of one category at a time in a two-column grid and lets the user switch
 * category, open search or leave the app. On view creation it reads account preferences and
 * localized words, filters hidden section categories, picks a starting category and queries its
 * series in the stored order. A touch on the group button opens or dismisses a category picker
 * tagged "series_group", which is handed a CategoryListener. A touch on the search icon launches
 * the search screen. The back key toggles an exit confirmation whose callback is a SeriesListener.
 */
package app.ui2;

import session.AccountSession;
import app.common.DateFormats;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ChannelGridFragment;

import app.list2.MediaAdapter;

import app.menu.CategoryFilters;

import app.ui.ConfirmDialogFragment;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.mobile.activities.MobileSearchActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.view.ViewInflater;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SeriesFragment extends BaseFragment implements View.OnTouchListener {
    public LinearLayout groupButton;
    public TextView chooseGroupName;
    public TextView channelCount;
    public ImageView iconGroupChoose;
    public ImageView iconGroupSearch;

    public WordModels strings;
    public AccountSession userPrefs;

    /**
     * Holds PurpleApp.seriesCategories once the view is created; selectedCategoryIndex indexes
     * into it, and SeriesListener reads both when opening a series.
     */
    public ArrayList categories;
    public int selectedCategoryIndex;

    public RealmResults seriesResults;
    public MediaAdapter seriesAdapter;

    public RecyclerView seriesList;

    public MaterialSpinner orderSpinner;

    /**
     * True for any playlist type other than "xc", ignoring case, so "XC" gives false; passed to
     * every series query and to the picker's showNumbers.
     */
    public boolean isNotXcMode;

    public SeriesFragment() {
        selectedCategoryIndex = 0;
        strings = new WordModels();
        isNotXcMode = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.fragment_stub_tab_series, container, false);
        userPrefs = new AccountSession(getContext());
        // Account preferences and localized words must be loaded here, before any text or spinner
        // item below is set from them.
        isNotXcMode = !userPrefs.getPlaylistType().equalsIgnoreCase("xc");
        strings = DateFormats.loadWords(getContext());
        groupButton = (LinearLayout) layout.findViewById(R.id.group_button);
        chooseGroupName = (TextView) layout.findViewById(R.id.choose_group_name);
        channelCount = (TextView) layout.findViewById(R.id.channel_count);
        iconGroupChoose = (ImageView) layout.findViewById(R.id.icon_group_choose);
        iconGroupSearch = (ImageView) layout.findViewById(R.id.icon_group_search);
        seriesList = (RecyclerView) layout.findViewById(R.id.series_list);

        chooseGroupName.setText(strings.getStr_choose_group());
        orderSpinner = (MaterialSpinner) layout.findViewById(R.id.order_spinner);
        orderSpinner.setItems(strings.getOrder_by_number(), strings.getOrder_by_added(), strings.getOrder_by_rating(), strings.getSort_a_z(), strings.getSort_z_a());
        orderSpinner.setOnItemSelectedListener(new CategoryListener(this));
        groupButton.setOnTouchListener(this);
        iconGroupSearch.setOnTouchListener(this);
        // The hidden section ids go to CategoryFilters before the category list is read below.
        List one = userPrefs.getSectionHiddenIds();
        CategoryFilters.filterSectionCategories(getContext(), one);

        categories = PurpleApp.seriesCategories;
        // With no categories the layout returns without an adapter, so seriesResults and
        // seriesAdapter stay null and selectedCategoryIndex stays 0.
        if(categories.size() == 0) {
            Toast.makeText(getContext(), strings.getNo_series(), Toast.LENGTH_SHORT).show();
            return layout;
        }
        // Select the first category that has series, falling back to the first one
        int n = 0;
        do {
            if(n < categories.size()) {
                // The probe query uses order 0 and only checks the size. With three categories
                // where only the third has series, n goes 0, 1, 2 and stops at 2; if none has
                // series, n reaches the size and the index falls back to 0.
                if(TaggedWrapper.getRealmInstance().querySeriesByCategorySort((CategoryModel) categories.get(n), "", isNotXcMode, 0).size() > 0) {
                    selectedCategoryIndex = n;
                    break;
                }
                n++;
            } else {
                selectedCategoryIndex = 0;
                break;
            }
        } while(true);
        // channelCount is given the chosen category's name, not a number.
        channelCount.setText(((CategoryModel) categories.get(selectedCategoryIndex)).getName());
        // The "series_order" preference defaults to 1 when unset and orders the shown results,
        // unlike the probe above.
        seriesResults = TaggedWrapper.getRealmInstance().querySeriesByCategorySort((CategoryModel) categories.get(selectedCategoryIndex), "", isNotXcMode, userPrefs.preferences.getInt("series_order", 1));
        seriesAdapter = new MediaAdapter(getContext(), seriesResults, 1, 2);
        // A span of 2 lays the grid out in two columns.
        seriesList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        seriesList.setAdapter(seriesAdapter);
        // Taps on grid items are reported to a SeriesListener, which reads this fragment's
        // categories and selected index.
        seriesAdapter.host = new SeriesListener(this);
        return layout;
    }

    /**
     * Any view other than group_button is treated as the search icon. DOWN highlights and returns
     * true so the view keeps getting the gesture's later events; UP restores white and acts;
     * CANCEL only restores white; both return false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int imdId = view.getId();
        if(imdId == R.id.group_button) {
            if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                iconGroupChoose.setColorFilter(Color.parseColor("#ffffff"));
                chooseGroupName.setTextColor(Color.parseColor("#ffffff"));
            }

            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                iconGroupChoose.setColorFilter(getResources().getColor(R.color.purple_focused));
                chooseGroupName.setTextColor(getResources().getColor(R.color.on_focus));
                return true;
            } else
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                iconGroupChoose.setColorFilter(Color.parseColor("#ffffff"));
                chooseGroupName.setTextColor(Color.parseColor("#ffffff"));
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = ViewInflater.beginTransaction(manager, manager);
                // If a picker tagged "series_group" is already showing, UP removes it instead of
                // stacking a second one.
                Fragment newFragment = manager.findFragmentByTag("series_group");
                if (newFragment != null) {
                    ViewInflater.removeFragment(transaction, newFragment, false);
                } else {
                    ChannelGridFragment dialog = new ChannelGridFragment();
                    // The picker gets the shared category list and the current index, so its
                    // choice can be applied back through CategoryListener.
                    dialog.items = categories;
                    dialog.selectedIndex = selectedCategoryIndex;
                    dialog.showNumbers = isNotXcMode;
                    dialog.compactMode = false;
                    dialog.listener = new CategoryListener(this);
                    dialog.show(manager, "series_group");
                }
            }
        } else {
            if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                iconGroupSearch.setColorFilter(Color.parseColor("#ffffff"));
            }
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                iconGroupSearch.setColorFilter(getResources().getColor(R.color.purple_focused));
                return true;
            } else
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                iconGroupSearch.setColorFilter(Color.parseColor("#ffffff"));
                // Search opens as a separate activity, with no category or query passed along.
                Intent it = new Intent(getContext(), MobileSearchActivity.class);
                startActivity(it);
            }
        }
        return false;
    }

    @Override
    public final boolean handleBack(KeyEvent keyEvent) {
        if(keyEvent.getAction() == 0 && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = ViewInflater.beginTransaction(fm, fm);
            Fragment prev = fm.findFragmentByTag("fragment_exit");
            if (prev != null) {
                ViewInflater.removeFragment(transaction, prev, false);
                return true;
            }

            ConfirmDialogFragment newFragment = ConfirmDialogFragment.newInstance(
                    strings.getExit(),
                    strings.getExit_description(),
                    strings.getOk(),
                    strings.getNo(), false);
            // Confirming goes to SeriesListener.onConfirm, which finishes the task and exits the
            // process; cancelling does nothing.
            newFragment.callback = new SeriesListener(this);
            newFragment.show(fm, "fragment_exit");
            return true;
        }
        return false;
    }
}
