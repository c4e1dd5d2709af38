/*
 * Offers three clearing controls, for channels, movies and series, plus a back button, all driven
 * from one onTouch handler. For channels it acts at once, calling requestCatchUpStreams with false
 * for each selected channel name from the store. Movies and series go through a
 * ClearHistoryFragment dialog, which opens only when the session holds resume entries of that
 * kind. showClearDialog opens that fragment with a mode number, 1 for movies and 2 for series, and
 * hands it this activity.
 */
package com.ib.player.xc.mobile.activities;

import app.player.internal.CategoryDefaults;

import app.view.ViewInflater;

import app.common.DateFormats;
import session.AccountSession;

import app.category.TaggedWrapper;

import app.util.AppHelper;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.guide.ClearHistoryFragment;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class MobileClearHistoryActivity extends AppCompatActivity implements View.OnTouchListener {

    public WordModels words = new WordModels();
    public AccountSession session;
    public ConstraintLayout clearChannelsArea;
    public ConstraintLayout clearMoviesArea;
    public ImageButton backButton;
    public TextView titleView;

    public TextView channelsLabel;
    /**
     * Each clear area has its own overlay view. It is shown while the area is pressed and hidden
     * on release or cancel.
     */
    public View channelsOverlay;
    public ConstraintLayout clearSeriesArea;

    public TextView moviesLabel;
    public View moviesOverlay;

    public TextView seriesLabel;
    public View seriesOverlay;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!DateFormats.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(2131623971);
        AppHelper.init(this);

        session = new AccountSession(this);
        words = DateFormats.loadWords(this);

        backButton = findViewById(R.id.back_button);
        clearChannelsArea = findViewById(R.id.clear_channels_button);
        clearMoviesArea   = findViewById(R.id.clear_movies_button);
        clearSeriesArea   = findViewById(R.id.clear_series_button);
        titleView         = findViewById(R.id.title_text);
        channelsLabel     = findViewById(R.id.text_clear_channels);
        moviesLabel       = findViewById(R.id.text_clear_movies);
        seriesLabel       = findViewById(R.id.text_clear_series);
        channelsOverlay   = findViewById(R.id.clear_channels_pane);
        moviesOverlay     = findViewById(R.id.clear_movies_pane);
        seriesOverlay     = findViewById(R.id.clear_series_pane);

        backButton.setOnTouchListener(this);
        clearChannelsArea.setOnTouchListener(this);
        clearMoviesArea.setOnTouchListener(this);
        clearSeriesArea.setOnTouchListener(this);

        titleView.setText(words.getClear_history());
        channelsLabel.setText(words.getClear_history_channels());
        moviesLabel.setText(words.getClear_history_movies());
        seriesLabel.setText(words.getClear_history_series());
    }

    @Override
    public final void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.back_button) {

            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                backButton.setColorFilter(getResources().getColor(2131100402));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                backButton.setColorFilter(getResources().getColor(2131099784));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                backButton.setColorFilter(getResources().getColor(2131100402));
                finish();
                return false;
            }
        } else if (id == R.id.clear_channels_button) {
            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                channelsOverlay.setVisibility(View.GONE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                channelsOverlay.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                channelsOverlay.setVisibility(View.GONE);
                // Each selected channel name gets one requestCatchUpStreams call with false and a
                // new CategoryDefaults(18). The toast follows the loop whether or not the list had
                // any names.
                ArrayList names = TaggedWrapper.getRealmInstance().getSelectedChannelNames();
                Iterator iterator = names.iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    TaggedWrapper.getRealmInstance().requestCatchUpStreams(name, false, new CategoryDefaults(18));
                }
                Toast.makeText(this, words.getRecent_channels_removed(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.clear_movies_button) {

            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                moviesOverlay.setVisibility(View.GONE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                moviesOverlay.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                moviesOverlay.setVisibility(View.GONE);
                // The session's resume list is checked first, so the dialog opens only when there
                // are movie entries. An empty list shows a message instead.
                if (session.getResumeMovies().size() > 0)
                    showClearDialog(1);
                else
                    Toast.makeText(this, words.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.clear_series_button) {

            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                seriesOverlay.setVisibility(View.GONE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                seriesOverlay.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                seriesOverlay.setVisibility(View.GONE);
                // Same rule as for movies, using the series resume list and dialog mode 2.
                if (session.getResumeSeries().size() > 0)
                    showClearDialog(2);
                else
                    Toast.makeText(this, words.getNo_recently_series(), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /** @noinspection HardCodedStringLiteral*/
    public final void showClearDialog(int recording) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        Fragment existing = fm.findFragmentByTag("hide_group");
        if (existing != null) {
            ViewInflater.removeFragment(ft, existing, false);
        } else {
            ClearHistoryFragment df = new ClearHistoryFragment();
            df.mode = recording;
            df.activity = this;
            df.show(fm, "hide_group");
        }
    }
}
