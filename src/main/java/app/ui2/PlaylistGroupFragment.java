/*
 * Group screen that lists PurpleApp.liveCategories in a grid or a list, with buttons to switch the
 * layout, open search and open the add-playlist activity. onCreateView reads the playlist type and
 * the saved "live_group_grid" choice, then builds the CategoryAdapter. onClick flips the layout
 * and saves the choice back. handleBack turns the back key into an exit confirmation, and onResume
 * refreshes the adapter on every resume after the first.
 */
package app.ui2;

import session.AccountSession;
import app.common.DateFormats;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.mobile.activities.MobileAddPlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileSearchActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.view.ViewInflater;

import app.ui.ConfirmDialogFragment;
import app.grid.CategoryAdapter;
import app.menu.CategoryFilters;
import app.list.ChoiceCallback;

import java.util.ArrayList;
import java.util.List;

public class PlaylistGroupFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This lets onResume skip the refresh right after onCreateView has built the adapter.
     */
    public boolean firstResume = true;
    public CategoryAdapter groupAdapter;
    public ArrayList groups;
    public ImageButton addPlaylistButton;
    /**
     * Set to 1 for grid and 2 for list, the same values onClick writes to groupAdapter.viewType.
     */
    public int columnCount;
    public boolean isM3uMode = false;
    public TextView groupCountText;
    public RecyclerView groupList;
    public AccountSession settingsRepo;
    public ImageButton searchButton;
    public WordModels words = new WordModels();
    public boolean gridMode = true;
    public ImageView viewToggleButton;

    @Override
    public final boolean handleBack(KeyEvent keyEvent) {
        // Only the key-down of BACK is handled; key-up events and other keys return false.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        FragmentManager fragmentManager = getParentFragmentManager();

        FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("fragment_exit");
        // Pressing back while the exit dialog is present passes it to ViewInflater.removeFragment;
        // otherwise the dialog is created, and both cases return true.
        if (findFragmentByTag != null) {
            ViewInflater.removeFragment(transaction, findFragmentByTag, false);
        } else {
            ConfirmDialogFragment newInstance = ConfirmDialogFragment.newInstance(words.getExit(), words.getExit_description(), words.getOk(), words.getNo(), false);
            newInstance.callback = new RestartCallback(7, this);
            newInstance.show(fragmentManager, "fragment_exit");
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.toggle_picture_view) {
            // Switching to list uses ViewInflater.setupList, view type 2 and the two_rows_big
            // icon; switching back uses a two-column GridLayoutManager, view type 1 and
            // grid_small.
            if (gridMode) {
                gridMode = false;
                ViewInflater.setupList(1, groupList);
                groupAdapter.viewType = 2;
                groupAdapter.notifyDataSetChanged();
                groupList.setAdapter(groupAdapter);
                viewToggleButton.setImageResource(R.drawable.two_rows_big);
            } else {
                gridMode = true;
                groupList.setLayoutManager(new GridLayoutManager(getContext(), 2));
                groupAdapter.viewType = 1;
                groupAdapter.notifyDataSetChanged();
                groupList.setAdapter(groupAdapter);
                viewToggleButton.setImageResource(R.drawable.grid_small);

            }
            AccountSession session = settingsRepo;
            boolean grid = gridMode;
            SharedPreferences.Editor edit = session.preferences.edit();
            // The new mode is saved so that onCreateView restores it next time.
            edit.putBoolean("live_group_grid", grid);
            edit.apply();
        } else if (view.getId() == R.id.addPlaylist) {
            Intent intent = new Intent(getContext(), MobileAddPlaylistActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.search) {
            Intent intent = new Intent(getContext(), MobileSearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_playlist_group, viewGroup, false);
        viewToggleButton = inflate.findViewById(R.id.toggle_picture_view);
        groupCountText = inflate.findViewById(R.id.group_count);
        groupList = inflate.findViewById(R.id.group_list);
        searchButton = inflate.findViewById(R.id.search);
        addPlaylistButton = inflate.findViewById(R.id.addPlaylist);
        viewToggleButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        addPlaylistButton.setOnClickListener(this);

        settingsRepo = new AccountSession(getContext());
        settingsRepo.getAppInfo();

        words = DateFormats.loadWords(getContext());
        // Any playlist type other than "xc", in any letter case, counts as M3U mode.
        isM3uMode = !settingsRepo.getPlaylistType().equalsIgnoreCase("xc");
        List list = settingsRepo.getCategoryList();
        CategoryFilters.filterRowCategories(getContext(), list);

        // groups is the shared PurpleApp.liveCategories list, so both the adapter and the count
        // text below follow that list.
        groups = PurpleApp.liveCategories;

        AccountSession settings = this.settingsRepo;
        boolean grid = true;
        try {
            // SharedPreferences throws ClassCastException when the key holds a non-boolean; the
            // catch then keeps grid mode as the default.
            grid = settings.preferences.getBoolean("live_group_grid", true);
        } catch (Exception e) {
            // Ignored
        }
        gridMode = grid;
        if (grid) {
            groupList.setLayoutManager(new GridLayoutManager(getContext(), 2));
            columnCount = 1;
            viewToggleButton.setImageResource(R.drawable.grid_small);
        } else {
            ViewInflater.setupList(1, groupList);
            columnCount = 2;
            viewToggleButton.setImageResource(R.drawable.two_rows_big);

        }
        groupAdapter = new CategoryAdapter(groups, columnCount, isM3uMode, new ChoiceCallback(16, this));
        groupList.setAdapter(groupAdapter);
        // Shows the localized all label with the group count, for example All(12) when getAll
        // returns All and there are 12 groups.
        groupCountText.setText(words.getAll() + "(" + groups.size() + ")");
        return inflate;
    }

    @Override
    public final void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            // Later resumes, such as returning from the search or add-playlist activity, redraw
            // all rows.
            groupAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
