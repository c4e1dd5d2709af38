/*
 * Runs a search screen with one text field and three labelled result lists, for live TV, movies
 * and series. onCreate inflates the layout, locks phones to portrait, puts the localized words on
 * the labels and the hint, decides from the session whether the playlist type is "xc", prepares
 * the three lists and finally attaches a SearchTextWatcher that is given this activity. onTouch
 * gives the back and clear buttons a pressed tint: releasing back closes the screen, and releasing
 * clear empties the field and hides every label and list.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.ui.SearchTextWatcher;

import app.common.DateFormats;
import session.AccountSession;

import app.util.AppHelper;

import app.list2.MediaAdapter;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.ChannelAdapter;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import io.realm.RealmResults;

public class MobileSearchActivity extends AppCompatActivity implements View.OnTouchListener {

    public ImageButton backButton, clearButton;
    public EditText searchInput;
    public TextView liveTvLabel, moviesLabel, seriesLabel;
    public RecyclerView liveResults, moviesResults, seriesResults;

    public RealmResults liveResultsRealm;
    public RealmResults moviesResultsRealm;
    public RealmResults seriesResultsRealm;

    public ChannelAdapter liveAdapter;
    public MediaAdapter moviesAdapter, seriesAdapter;

    public AccountSession settings;

    public WordModels words = new WordModels();

    /**
     * True when the session's playlist type is anything other than "xc", in any letter case; set
     * once in onCreate.
     */
    public boolean isNonXtream = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only phones are locked to portrait here; onResume later forces portrait on tablets too,
        // because it runs after onCreate.
        if (!DateFormats.isTablet(MobileSearchActivity.this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_search);
        AppHelper.init(MobileSearchActivity.this);
        backButton = findViewById(R.id.backButton);
        clearButton = findViewById(R.id.clearButton);
        searchInput = findViewById(R.id.searchInput);

        liveTvLabel = findViewById(R.id.liveTvLabel);
        moviesLabel = findViewById(R.id.moviesLabel);
        seriesLabel = findViewById(R.id.seriesLabel);

        liveResults = findViewById(R.id.liveResults);
        moviesResults = findViewById(R.id.moviesResults);
        seriesResults = findViewById(R.id.seriesResults);

        backButton.setOnTouchListener(MobileSearchActivity.this);
        clearButton.setOnTouchListener(MobileSearchActivity.this);

        settings = new AccountSession(MobileSearchActivity.this);
        words = DateFormats.loadWords(MobileSearchActivity.this);
        // equalsIgnoreCase makes "XC" count as xc. The session must return a non-null type, or
        // this line throws.
        isNonXtream = !settings.getPlaylistType().equalsIgnoreCase("xc");

        liveTvLabel.setText(words.getLive_tv());
        moviesLabel.setText(words.getMovies());
        seriesLabel.setText(words.getSeries());
        searchInput.setHint(words.getSearch_by_title());

        ViewInflater.setupList(0, liveResults);
        ViewInflater.setupList(0, moviesResults);
        ViewInflater.setupList(0, seriesResults);

        // Registered last, after the views, words and lists are set, because every later text
        // change fires the watcher, which is handed this activity.
        searchInput.addTextChangedListener(new SearchTextWatcher(4, MobileSearchActivity.this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.backButton:
                // CANCEL arrives when the gesture is taken away from the button, for example by a
                // parent view, so the focus tint is put back and the button does not stay looking
                // pressed.
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    backButton.setColorFilter(getResources().getColor(R.color.themeFocus));

                // Returning true for DOWN claims the gesture, so the following UP or CANCEL is
                // delivered to this listener; returning false here would mean the UP never
                // arrives.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setColorFilter(getResources().getColor(R.color.white));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setColorFilter(getResources().getColor(R.color.themeFocus));
                    finish();
                }
                break;

            case R.id.clearButton:
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                    clearButton.setColorFilter(getResources().getColor(R.color.themeFocus));

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearButton.setColorFilter(getResources().getColor(R.color.white));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    clearButton.setColorFilter(getResources().getColor(R.color.themeFocus));
                    // Clearing the editable also notifies its text watchers. The hides below run
                    // afterwards, so the labels and lists end up hidden whatever the watcher did
                    // with the empty text.
                    searchInput.getText().clear();

                    clearButton.setVisibility(View.GONE);

                    liveTvLabel.setVisibility(View.GONE);
                    moviesLabel.setVisibility(View.GONE);
                    seriesLabel.setVisibility(View.GONE);

                    liveResults.setVisibility(View.GONE);
                    moviesResults.setVisibility(View.GONE);
                    seriesResults.setVisibility(View.GONE);
                }
                break;
        }
        // Every event not consumed above, including UP after its action has run, falls through to
        // false.
        return false;
    }
}
