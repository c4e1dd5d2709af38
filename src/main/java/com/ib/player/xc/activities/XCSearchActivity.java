/*
 * Sets up a search screen with three result rows for live TV, movies and series, all hidden at
 * first. The searching itself is left to the text watcher on the input, which fires on every text
 * change. onCreate fills the labels and hint from the loaded words and fits each row to the device
 * kind. dispatchKeyEvent ends the screen on BACK and returns a result to the caller.
 */
package com.ib.player.xc.activities;

import app.base.BaseActivity;
import app.common.DateFormats;
import app.data.ControlClickListener;
import app.list.PlayerController;
import app.ui.SearchTextWatcher;
import app.ui.list.ListAdapter;
import app.util.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveHorizontalGridView;

import io.realm.RealmResults;

import session.AccountSession;

/**
 * Searches channels, movies and series by name as the text changes (SearchTextWatcher kind 2),
 * one result row each. A channel chosen here opens in the live screen; when the live screen
 * started the search ("is_live"), it gets "is_changed" = "from_search" back instead.
 */
public class XCSearchActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    public ImageButton backButton;
    public EditText searchInput;
    public TextView titleText, liveTvLabel, moviesLabel, seriesLabel;
    public RecyclerView liveResults, moviesResults, seriesResults;

    public RealmResults liveResultsRealm, moviesResultsRealm, seriesResultsRealm;
    public PlayerController liveAdapter;
    public ListAdapter moviesAdapter;

    /** The session, read for the parental PIN of locked movie categories. */
    public AccountSession parentalControl;
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_search);
        AppHelper.init(this);
        parentalControl = new AccountSession(this);
        words = DateFormats.loadWords(this);

        backButton = findViewById(R.id.backButton);
        searchInput = findViewById(R.id.searchInput);
        titleText = findViewById(R.id.title_text);
        liveTvLabel = findViewById(R.id.liveTvLabel);
        moviesLabel = findViewById(R.id.moviesLabel);
        seriesLabel = findViewById(R.id.seriesLabel);
        liveResults = findViewById(R.id.liveResults);
        moviesResults = findViewById(R.id.moviesResults);
        seriesResults = findViewById(R.id.seriesResults);

        // Title, section labels and hint all come from the loaded word set.
        titleText.setText(words.getSearch());
        searchInput.setHint(words.getSearch_by_title());
        liveTvLabel.setText(words.getLive_tv());
        moviesLabel.setText(words.getMovies());
        seriesLabel.setText(words.getSeries());

        // Each section stays hidden until a search finds something in it.
        RecyclerView[] rows = {liveResults, moviesResults, seriesResults};
        TextView[] labels = {liveTvLabel, moviesLabel, seriesLabel};
        for (int i = 0; i < rows.length; i++) {
            rows[i].setVisibility(View.GONE);
            labels[i].setVisibility(View.GONE);
            // The cast shows that on TV the rows are LiveHorizontalGridView grids; keeping focus
            // after layout holds focus on its item when the results change. Other devices give
            // each row a horizontal LinearLayoutManager.
            if (DateFormats.isTvDevice(this)) {
                ((LiveHorizontalGridView) rows[i]).setPreserveFocusAfterLayout(true);
            } else {
                rows[i].setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }
        }
        if (DateFormats.isTvDevice(this)) {
            // On TV only the remote's BACK key, handled in dispatchKeyEvent, leaves the screen;
            // touch devices also get the on-screen button.
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new ControlClickListener(this, 3));
        // The shared watcher's kind 2 serves this screen and runs on each change of the text.
        searchInput.addTextChangedListener(new SearchTextWatcher(2, this));
        // Focus starts in the input so typing can begin at once.
        searchInput.requestFocus();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // BACK leaves with an empty is_changed, as the back button does.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "");
            // RESULT_OK is returned even when nothing was chosen; only the is_changed value
            // differs from a search pick.
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
