/*
 * Lists the live channels of one category as a two-column grid or a single list. onCreate reads
 * the category index from the launching intent and the saved layout choice from preferences,
 * queries that category's channels, and binds them to a ChannelAdapter. onClick closes the screen,
 * flips between the two layouts and saves the choice, or opens the search screen. When there are
 * no live categories, onCreate stops early without creating an adapter, and the toggle handler
 * checks for this.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.common.DateFormats;
import session.AccountSession;

import app.category.TaggedWrapper;

import app.util.AppHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.ChannelAdapter;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;

import app.base.BaseActivity;

import io.realm.RealmResults;

import java.util.ArrayList;

import app.host.MultiTargetListener;

public class MobileLiveActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Shared category list taken from PurpleApp.liveCategories; the channels shown belong to the
     * entry at selectedPosition.
     */
    public ArrayList categories;
    public RecyclerView channelList;
    /**
     * Index into categories, read from the "category_pos" extra and reset to 0 in onCreate when it
     * points past the end.
     */
    public int selectedPosition = 0;
    public RealmResults channelResults;
    public ChannelAdapter channelAdapter;
    public TextView titleText;
    public ImageButton backButton, gridToggleButton, searchButton;
    public AccountSession prefsHelper;
    /**
     * true shows the two-column grid with adapter viewType 1; false shows the list with viewType
     * 2. The value is stored under "live_channel_grid".
     */
    public boolean gridMode = true;
    /**
     * True when the stored playlist type is anything other than "xc", compared case-insensitively;
     * it is passed on to the channel query.
     */
    public boolean notXtream = false;

    @Override
    public void onClick(View view)
    {
        // Back finishes this activity and returns to the screen that launched it.
        if (view.getId() == R.id.back_button)
        {
            finish();
        }
        else if (view.getId() == R.id.grid_toggle_button)
        {
            // With no live categories the adapter was never built.
            if (channelAdapter == null)
            {
                return;
            }
            // Each branch sets the layout manager, the adapter's viewType and the toggle button's
            // background together, so those three always agree with gridMode.
            if (gridMode)
            {
                gridMode = false;
                ViewInflater.setupList(1, channelList);
                channelAdapter.viewType = 2;
                channelAdapter.notifyDataSetChanged();
                // The adapter is set again after the layout manager changes, so items are rebuilt
                // with the new view type.
                channelList.setAdapter(channelAdapter);
                gridToggleButton.setBackgroundResource(R.drawable.button_status_off);
            }
            else
            {
                gridMode = true;
                channelList.setLayoutManager(new GridLayoutManager(this, 2));
                channelAdapter.viewType = 1;
                channelAdapter.notifyDataSetChanged();
                channelList.setAdapter(channelAdapter);
                gridToggleButton.setBackgroundResource(R.drawable.button_status_on);
            }
            // The new mode is saved with apply, so the next onCreate opens in the same layout.
            SharedPreferences.Editor editor = this.prefsHelper.preferences.edit();
            editor.putBoolean("live_channel_grid", this.gridMode);
            editor.apply();
        }
        else if (view.getId() == R.id.search_button)
        {
            Intent intent = new Intent(this, MobileSearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mobile_live_layout);
        if (!DateFormats.isTablet(this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppHelper.init(this);
        this.backButton = findViewById( R.id.back_button);
        this.gridToggleButton = findViewById( R.id.grid_toggle_button);
        this.searchButton = findViewById( R.id.search_button);
        this.channelList = findViewById( R.id.channel_list);
        this.titleText = findViewById( R.id.title_text);
        this.backButton.setOnClickListener(this);
        this.gridToggleButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.prefsHelper = new AccountSession(this);
        // Defaults to grid; if reading the preference throws, this default stays in place.
        boolean z = true;
        try
        {
            z = this.prefsHelper.preferences.getBoolean("live_channel_grid", true);
        }
        catch (Exception unused)
        {
        }
        this.gridMode = z;
        this.notXtream = !this.prefsHelper.getPlaylistType().equalsIgnoreCase("xc");
        this.selectedPosition = getIntent().getIntExtra("category_pos", 0);
        this.categories = PurpleApp.liveCategories;
        // With no categories, a short toast is shown and setup stops, leaving channelAdapter null.
        if (this.categories.size() == 0)
        {
            Toast.makeText(this, "No Channels", 0).show();
            return;
        }
        // Clamps an index that is too large; for example, with 3 categories and a requested index
        // of 5, the first category is shown.
        if (this.selectedPosition > this.categories.size() - 1)
        {
            this.selectedPosition = 0;
        }
        // Loads the channels of the selected category from the Realm store, passing notXtream so
        // the query can tell the playlist kind apart.
        this.channelResults = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) this.categories.get(this.selectedPosition), "", this.notXtream);
        this.titleText.setText(((CategoryModel) this.categories.get(this.selectedPosition)).getName());
        this.channelAdapter = new ChannelAdapter(this, this.channelResults, 1);
        // The adapter reports channel events through a MultiTargetListener that is built with this
        // activity.
        this.channelAdapter.channelListener = new MultiTargetListener(18, this);
        if (this.gridMode)
        {
            this.channelList.setLayoutManager(new GridLayoutManager(this, 2));
            this.channelAdapter.viewType = 1;
            this.channelAdapter.notifyDataSetChanged();
            this.gridToggleButton.setBackgroundResource(R.drawable.button_status_on);
        }
        else
        {
            ViewInflater.setupList(1, this.channelList);
            this.channelAdapter.viewType = 2;
            this.channelAdapter.notifyDataSetChanged();
            this.gridToggleButton.setBackgroundResource(R.drawable.button_status_off);
        }
        // The adapter is attached only after its viewType and the matching layout manager have
        // been set.
        this.channelList.setAdapter(this.channelAdapter);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Each resume forces portrait, including on tablets, which onCreate leaves alone.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
