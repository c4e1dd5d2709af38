/*
 * Shows the settings screen as a four-column grid of HomeMenu entries, each with a localized
 * label, an icon and a key, and passes selections to SelectionCallback. onCreate finds the views,
 * builds the entries with buildSettingItems and sets up the grid. dispatchKeyEvent moves D-pad
 * focus between the grid and the back button, which is focusable only while in use. Leaving by the
 * back key or the back button returns RESULT_OK with type "setting", but only while the loading
 * animation is hidden. showClearRecentDialog and showHideCategoryDialog each open a dialog
 * fragment under a fixed tag, or remove it when one is already attached.
 */
package com.ib.player.xc.activities;

import app.player.internal.CategoryDefaults;

import app.view.ViewInflater;

import app.list.MultiTypeAdapter;

import app.menu.HomeMenu;

import app.ui.ClearHistoryFragment;
import app.ui.CategoryPickerDialog;
import app.ui.SelectionListener;

import session.AccountSession;
import app.common.DateFormats;

import app.util.AppHelper;

import app.data.SelectionCallback;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveVerticalGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class XCSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parses the expiry date from the app info as year-month-day.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public ImageButton backButton;
    public TextView settingsTitle, macAddressText;
    public LiveVerticalGridView settingsGrid;
    public MultiTypeAdapter settingsAdapter;
    public GifImageView loadingView;

    /**
     * Replaced in onCreate by the loaded word set; this default exists only until then.
     */
    public WordModels words = new WordModels();
    public ArrayList settingItems;
    public AccountSession sessionManager;
    public static final int defaultValue = 0;
    public static final int mode = 0;
    /**
     * scale is parsed from PurpleApp.appCode and compared with baseScale to set the adapter's
     * selected value.
     */
    public double scale, baseScale;
    /**
     * Read as a grid index with four columns: below 4 is the top row and a multiple of 4 is the
     * left column, e.g. index 8 starts the third row.
     */
    public int selectedIndex = 0;
    public AppInfoModel appInfo;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the top row (index below 4) jumps to the back button, which is made focusable
                    // only for that move.
                    if (this.selectedIndex < 4) {
                        // The back button is made focusable only for this move, so ordinary grid
                        // navigation never lands on it.
                        this.backButton.setFocusable(true);
                        this.backButton.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (this.backButton.hasFocus()) {
                        // Going down drops the back button's focusability again before focus
                        // returns to the grid.
                        this.backButton.setFocusable(false);
                        this.settingsGrid.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left is swallowed in the left column, so focus stays in the grid.
                    if (this.settingsGrid.hasFocus() && this.selectedIndex % 4 == 0) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (this.backButton.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // While the loading animation is visible only a toast is shown and the result
                    // is not set.
                    if (this.loadingView.getVisibility() == View.VISIBLE) {
                        Toast.makeText(this, this.words.getPlaylist_is_loading(), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("type", "setting");
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            // The back button follows the same rule as the back key: nothing happens while loading
            // except a toast.
            if (loadingView.getVisibility() == View.VISIBLE) {
                Toast.makeText(this, "" + words.getPlaylist_is_loading(), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("type", "setting");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_setting);
        AppHelper.init(this);
        this.sessionManager = new AccountSession(this);
        this.appInfo = sessionManager.getAppInfo();
        this.words = DateFormats.loadWords(this);
        this.backButton = (ImageButton) findViewById(R.id.back_button);
        this.settingsTitle = (TextView) findViewById(R.id.setting_label);
        this.macAddressText = (TextView) findViewById(R.id.item_mac_address);
        this.loadingView = (GifImageView) findViewById(R.id.loading_view);
        this.backButton.setOnClickListener(this);
        this.settingsGrid = (LiveVerticalGridView) findViewById(R.id.setting_options);
        // Both branches use four columns, which the index checks in dispatchKeyEvent depend on.
        if (DateFormats.isTvDevice(this)) {
            settingsGrid.setNumColumns(4);
            settingsGrid.setPreserveFocusAfterLayout(true);
            final View[] previousView = {null};
            settingsGrid.setOnChildViewHolderSelectedListener(new SelectionListener(25, previousView));
        } else {
            settingsGrid.setLayoutManager(new GridLayoutManager(this, 4));
        }
        this.macAddressText.setText(words.getMac_address() + ": " +  sessionManager.getDeviceId());
        // This must come after settingsTitle and sessionManager are set, because buildSettingItems
        // writes the title and checks requiresPin.
        this.settingItems = buildSettingItems(this.words);
        PurpleApp.getInstance();
        // The app is started before appCode is read and parsed.
        PurpleApp.instance.start();
        this.scale = Double.parseDouble(PurpleApp.appCode);
        this.baseScale = 1.0;
        MultiTypeAdapter adapter = new MultiTypeAdapter(2);
        adapter.items = this.settingItems;
        adapter.listener = new SelectionCallback(this, 6);
        // A scale below 1.0 sets selected to 15, otherwise -1; e.g. appCode "0.9" gives 15 and
        // "1.0" gives -1.
        adapter.selected = this.baseScale > this.scale ? 15 : -1;
        this.settingsAdapter = adapter;
        this.settingsGrid.setAdapter(this.settingsAdapter);
        this.settingsGrid.setSelectedPosition(0);
        // Initial focus stays in the grid, since the back button only becomes focusable on an up
        // move from the top row.
        this.backButton.setFocusable(false);
        try {
            dateFormat.parse(appInfo.getExpiredDate()).getTime();
        } catch (Exception e) {
        }
    }

    /**
     * Builds fourteen fixed entries, then one parental entry, then change_theme on non-TV devices
     * only, giving 15 entries on TV and 16 elsewhere.
     */
    public final ArrayList buildSettingItems(WordModels words) {
        this.settingsTitle.setText(words.getSettings());
        ArrayList categories = new ArrayList();
        categories.add(new HomeMenu(words.getParent_control(), R.drawable.admin, "parental_control"));
        categories.add(new HomeMenu(words.getChange_playlist(), R.drawable.ic_playlist, "change_playlist"));
        categories.add(new HomeMenu(words.getChange_language(), R.drawable.ic_language, "change_language"));
        categories.add(new HomeMenu(words.getHide_live_category(), R.drawable.ic_categories, "hide_live_category"));
        categories.add(new HomeMenu(words.getHide_vod_category(), R.drawable.ic_categories, "hide_vod_category"));
        categories.add(new HomeMenu(words.getHide_series_category(), R.drawable.ic_categories, "hide_series_category"));
        categories.add(new HomeMenu(words.getClear_history_channels(), R.drawable.ic_history, "clear_live"));
        categories.add(new HomeMenu(words.getClear_history_movies(), R.drawable.ic_history, "clear_movie"));
        categories.add(new HomeMenu(words.getClear_history_series(), R.drawable.ic_history, "clear_series"));
        categories.add(new HomeMenu(words.getLive_stream_format(), R.drawable.ic_stream_format, "live_stream_format"));
        categories.add(new HomeMenu(words.getExternal_player(), R.drawable.ic_select_player, "external_player"));
        categories.add(new HomeMenu(words.getAutomatic(), R.drawable.ic_automatic, "automatic"));
        categories.add(new HomeMenu(words.getTime_format(), R.drawable.ic_time_format, "time_format"));
        categories.add(new HomeMenu(words.getSubtitle_settings(), R.drawable.ic_subtitle_settings, "subtitle_setting"));
        // Both labels share the key parent_control_setting; the "off" label is used when a PIN is
        // required and the "on" label otherwise.
        if (this.sessionManager.requiresPin()) {
            categories.add(new HomeMenu(words.getParent_control_off(), R.drawable.admin, "parent_control_setting"));
        } else {
            categories.add(new HomeMenu(words.getParent_control_on(), R.drawable.admin, "parent_control_setting"));
        }
        if (!AppHelper.isTvDevice(this)) {
            categories.add(new HomeMenu(words.getChange_theme(), R.drawable.button, "change_theme"));
        }
        return categories;
    }

    public final void showClearRecentDialog(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        Fragment fragment = fragmentManager.findFragmentByTag("fragment_clear_history");
        // When the tagged fragment is already attached it is handed to removeFragment and nothing
        // new is shown, so a second call closes rather than opens.
        if (fragment != null) {
            ViewInflater.removeFragment(fragmentTransaction, fragment, false);
            return;
        }
        ClearHistoryFragment clearHistoryDialogFragment = new ClearHistoryFragment();
        clearHistoryDialogFragment.activity = this;
        // The position passed in becomes the fragment's mode.
        clearHistoryDialogFragment.mode = position;
        clearHistoryDialogFragment.show(fragmentManager, "fragment_clear_history");
    }

    public final void showHideCategoryDialog(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        Fragment fragment = fragmentManager.findFragmentByTag("fragment_hide_category");
        // Same close-instead-of-open rule as showClearRecentDialog, with its own tag.
        if (fragment != null) {
            ViewInflater.removeFragment(fragmentTransaction, fragment, false);
            return;
        }
        CategoryPickerDialog hideCategoryDialogFragment = new CategoryPickerDialog();
        hideCategoryDialogFragment.settingActivity = this;
        hideCategoryDialogFragment.mode = position;
        // The picker gets the position as its mode and a CategoryDefaults built with 15.
        hideCategoryDialogFragment.defaults = new CategoryDefaults(15);
        hideCategoryDialogFragment.show(fragmentManager, "fragment_hide_category");
    }
}
