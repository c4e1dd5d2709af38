/*
 * Activity screen with a back button and three category rows (live, VOD, series), whose labels
 * come from a loaded word model. In onTouch, pressing a row shows its highlight, and releasing it
 * clears the highlight and calls showHideGroup with mode 0, 1 or 2. showHideGroup either opens a
 * hide-category dialog fragment for that mode or removes the one already shown. Phones get
 * portrait at creation, and every resume requests portrait again.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.common.DateFormats;

import app.util.AppHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.guide.HideCategoryFragment;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

public class MobileHideCategoryActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Starts as a fresh instance so the field is non-null before onCreate replaces it with the
     * loaded words.
     */
    public WordModels words = new WordModels();

    public ImageButton backButton;
    public ConstraintLayout liveRow;
    public ConstraintLayout vodRow;
    public ConstraintLayout seriesRow;
    public TextView categoryTitle;
    public TextView liveTitle;
    public TextView vodTitle;
    public TextView seriesTitle;
    public View liveHighlight;
    public View vodHighlight;
    public View seriesHighlight;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only non-tablets get portrait here, but onResume later requests portrait on every
        // device.
        if (!DateFormats.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_hide_category);

        AppHelper.init(this);


        getSharedPreferences("PREF", Context.MODE_PRIVATE);
        words = DateFormats.loadWords(this);

        // These lookups must come after setContentView, since before it findViewById finds no
        // views and returns null.
        backButton = findViewById(R.id.go_back);
        liveRow = findViewById(R.id.live_category);
        vodRow = findViewById(R.id.vod_category);
        seriesRow = findViewById(R.id.series_category);
        categoryTitle = findViewById(R.id.category_title);
        liveTitle = findViewById(R.id.live_title);
        vodTitle = findViewById(R.id.vod_title);
        seriesTitle = findViewById(R.id.series_title);
        liveHighlight = findViewById(R.id.live_highlight);
        vodHighlight = findViewById(R.id.vod_highlight);
        seriesHighlight = findViewById(R.id.series_highlight);

        // The activity is the single listener for all four views, and onTouch tells them apart by
        // view id.
        backButton.setOnTouchListener(this);
        liveRow.setOnTouchListener(this);
        vodRow.setOnTouchListener(this);
        seriesRow.setOnTouchListener(this);

        // The labels rely on words having been loaded just above, not on the default instance.
        categoryTitle.setText(words.getHide_category());
        liveTitle.setText(words.getHide_live_category());
        vodTitle.setText(words.getHide_vod_category());
        seriesTitle.setText(words.getHide_series_category());
    }

    @Override
    public final void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Each branch follows one pattern: ACTION_DOWN shows feedback and returns true, which
        // claims the gesture so the later UP or CANCEL reaches this listener; UP clears the
        // feedback and acts; CANCEL only clears it.
        int id = view.getId();
        if (id == R.id.go_back) {
            // This check sits outside the if/else below, so a cancel clears the tint and then
            // falls through to return false.
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
                backButton.setColorFilter(getResources().getColor(R.color.gray));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                backButton.setColorFilter(getResources().getColor(R.color.orange));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                backButton.setColorFilter(getResources().getColor(R.color.gray));
                // The screen closes on release, not on press.
                finish();
            }
        } else if (id == R.id.live_category) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
                liveHighlight.setVisibility(View.GONE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                liveHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                liveHighlight.setVisibility(View.GONE);
                // The mode passed along is 0 for live, 1 for VOD and 2 for series; a tap on the
                // VOD row, for example, ends up as dialog.mode 1.
                showHideGroup(0);
            }

        } else if (id == R.id.vod_category) {

            if (event.getAction() == MotionEvent.ACTION_CANCEL)
                vodHighlight.setVisibility(View.GONE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                vodHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                vodHighlight.setVisibility(View.GONE);
                showHideGroup(1);
            }

        } else if (id == R.id.series_category) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
                seriesHighlight.setVisibility(View.GONE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                seriesHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                seriesHighlight.setVisibility(View.GONE);
                showHideGroup(2);
            }
        }
        // Reached for UP, CANCEL, MOVE and unknown ids, which leaves those events to the view's
        // default handling.
        return false;
    }

    // Removes an already shown hide-group dialog, otherwise shows a new one for the given category type.
    public final void showHideGroup(int type) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);

        // The same "hide_group" tag is used for lookup and for show. A tap while the dialog is
        // present therefore removes it and returns without opening a new one, so dialogs never
        // stack.
        Fragment prev = fm.findFragmentByTag("hide_group");
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }

        final HideCategoryFragment dialog = new HideCategoryFragment();
        // Both fields are set before show, so the fragment carries them from the moment it is
        // added.
        dialog.mode = type;
        dialog.activity = this;
        dialog.show(fm, "hide_group");

    }
}
