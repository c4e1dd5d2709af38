/*
 * Shows a movie browser: a category list beside a grid of the selected category's movies, with two
 * search fields and a sort spinner. onCreate loads the session and localized words, filters the
 * shared category list, picks a starting category and queries its movies. It then wires adapters
 * and listener objects, whose numeric arguments select their behaviour. On TV devices,
 * dispatchKeyEvent moves D-pad focus between the search fields, the spinner and the two grids, and
 * fast forward or rewind jump ten items using categoryIndex and movieIndex. Both the back key and
 * the touch back button finish with RESULT_OK and a "type" extra of "movie".
 */
package com.ib.player.xc.activities;

import app.ui.SelectionListener;

import session.AccountSession;
import app.common.DateFormats;

import app.category.CategoryLoader;
import app.category.TaggedWrapper;

import app.util.AppHelper;

import app.data.DialogCancelListener;
import app.data.ExternalPlayerOkListener;
import app.data.MovieSearchWatcher;
import app.data.MultiActionHandler;
import app.data.OrderSpinnerListener;
import app.data.SelectionCallback;

import app.list2.CategoryAdapter2;
import app.list2.TextListAdapter;
import app.list2.MediaAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.CustomSpinner;
import com.ib.player.parent.view.LiveVerticalGridView;

import androidx.appcompat.app.AlertDialog;
import app.base.BaseActivity;
import com.ib.player.R;

import io.realm.RealmResults;

import java.util.ArrayList;

import app.menu.CategoryFilters;

import codec.CodecUtils;

import app.host.MultiTargetListener;

/**
 * Implements OnTouchListener only for the back button's pressed colour and its release action.
 */
public class XCMovieActivity extends BaseActivity implements View.OnTouchListener {

    public LiveVerticalGridView categoryGrid, movieGrid;
    public ImageButton backButton;
    public EditText searchCategoryField, searchMoviesField;
    public MediaAdapter movieAdapter;
    public TextView titleText, categoryText;
    /**
     * Movies of the selected category in sortOrder; this backs movieAdapter and bounds the movie
     * fast-forward jump.
     */
    public RealmResults movies;

    public ArrayList<CategoryModel> categories;
    public CategoryAdapter2 categoryAdapter;
    /**
     * Position in categories shown at start, chosen in onCreate.
     */
    public int selectedCategory = 0;
    /**
     * Category position used by fast forward and rewind; equality with DEFAULT_INDEX decides when
     * D-pad up leaves the list for the category search field.
     */
    public int categoryIndex = DEFAULT_INDEX;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Starts at -1, and any value below 5 counts as the five-column grid's top row, so D-pad up
     * then goes to the sort spinner.
     */
    public int movieIndex = -1;

    public AccountSession session;
    public WordModels words;

    public ArrayList sortOptions;
    public CustomSpinner sortSpinner;
    /**
     * Index into sortOptions, read from the "vod_order" preference and passed to the movie query.
     */
    public int sortOrder = 0;

    /**
     * True for any playlist type other than "xc", compared ignoring case; passed to queries and
     * adapters.
     */
    public boolean isM3u = false;

    public XCMovieActivity(){
        sortOptions = new ArrayList();
    }

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_xc_player_movie);

        AppHelper.init(this);
        session = new AccountSession(this);
        words = DateFormats.loadWords(this);

        // For example, "XC" gives false and "m3u" gives true.
        isM3u = !session.getPlaylistType().equalsIgnoreCase("xc");

        titleText = (TextView)findViewById(R.id.main_activity_title_text);
        categoryText = (TextView)findViewById(R.id.category_text);
        searchMoviesField = (EditText)findViewById(R.id.movie_search_field);
        searchCategoryField = (EditText)findViewById(R.id.category_search_field);
        categoryGrid = (LiveVerticalGridView) findViewById(R.id.category_list);
        movieGrid = (LiveVerticalGridView) findViewById(R.id.movie_list);
        backButton = (ImageButton) findViewById(R.id.movie_back_btn);
        backButton.setOnTouchListener(this);
        sortSpinner = (CustomSpinner) findViewById(R.id.sort_site_spnr);

        // TV uses the custom grid's own column count and selection listeners; touch devices get
        // RecyclerView layout managers instead, one column for categories and five for movies.
        if (DateFormats.isTvDevice(XCMovieActivity.this)) {
            backButton.setVisibility(View.GONE);
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            final View[] lastCategoryChild = {null};
            categoryGrid.setOnChildViewHolderSelectedListener(new SelectionListener(15, lastCategoryChild));

            movieGrid.setNumColumns(5);
            movieGrid.setLoop(false);
            movieGrid.setPreserveFocusAfterLayout(true);
            final View[] lastMovieChild = {null};
            movieGrid.setOnChildViewHolderSelectedListener(new SelectionListener(16, lastMovieChild));
        }
        else {
            backButton.setVisibility(View.VISIBLE);
            categoryGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            movieGrid.setLayoutManager(new GridLayoutManager(this, 5));
        }

        titleText.setText(words.getMovies());
        searchMoviesField.setHint(words.getSearchMovies());
        searchCategoryField.setHint(words.getSearchCategory());

        // The same watcher class serves both fields; its second argument, 0 or 1, selects which
        // behaviour applies.
        searchMoviesField.addTextChangedListener(new MovieSearchWatcher(this, 0));
        searchCategoryField.addTextChangedListener(new MovieSearchWatcher(this, 1));

        sortOptions = DateFormats.getSortOptions(words);

        // Hidden ids from the session are applied before the shared category list is read.
        CategoryFilters.filterQueueCategories(this, session.getQueueHiddenIds());
        categories = PurpleApp.movieCategories;

        // Start on the first category that has movies, or the first one if none has
        for(int i = 0; i < categories.size(); i++)
            if(TaggedWrapper.getRealmInstance().queryMoviesByCategorySort((CategoryModel) categories.get(i),"", isM3u, 0).size() > 0) {
                // The probe uses an empty filter and sort 0 because only whether the count is
                // nonzero matters.
                selectedCategory = i;
                break;
            }

        // Defaults to 1 when no preference is stored.
        sortOrder = session.preferences.getInt("vod_order", 1);

        // Checked after the probe loop, which runs zero times on an empty list; without this
        // check, categories.get(selectedCategory) below would throw IndexOutOfBoundsException.
        if (categories.isEmpty()) {
            finish();
            return;
        }
        movies = TaggedWrapper.getRealmInstance().queryMoviesByCategorySort((CategoryModel) categories.get(selectedCategory),"", isM3u, sortOrder);
        // The header shows the name followed by the count in parentheses, for example
        // "Action(42)".
        categoryText.setText(((CategoryModel) categories.get(selectedCategory)).getName() + "(" + movies.size() + ")");

        categoryAdapter = new CategoryAdapter2(this, categories, selectedCategory, isM3u, true, new SelectionCallback(
                this, 3));

        categoryGrid.setAdapter(categoryAdapter);

        categoryGrid.setSelectedPosition(selectedCategory);

        // A selectedPosition of -1 leaves no movie highlighted at start.
        movieAdapter = new MediaAdapter(this, movies, -1, 1);
        movieAdapter.selectedPosition = -1;
        movieAdapter.context = this;
        movieAdapter.host = new MultiTargetListener(7, this);
        movieGrid.setAdapter(movieAdapter);

        TextListAdapter textAdapter = new TextListAdapter(this, sortOptions);
        sortSpinner.setAdapter(textAdapter);
        // Shows the stored order as the spinner's initial choice.
        sortSpinner.setSelection(sortOrder);

        sortSpinner.setOnItemSelectedListener(new OrderSpinnerListener(0, this));

        // On TV the search fields start unfocusable so D-pad movement skips them; dispatchKeyEvent
        // makes them focusable only when it moves focus into one on purpose.
        if (DateFormats.isTvDevice(XCMovieActivity.this))
            setSearchFieldsFocusable(false);

        categoryGrid.requestFocus();
        CategoryLoader loader = new CategoryLoader(this);
        loader.load(CodecUtils.combine(CategoryFilters.sectionCategories, CategoryFilters.extraCategories), CategoryFilters.textI, CategoryFilters.textD);
        loader.handler = new MultiActionHandler(this, 2);
    }

    /**
     * Both fields are toggled together, so leaving either field by D-pad down makes both
     * unreachable again.
     */
    public void setSearchFieldsFocusable(boolean focusable){
        searchCategoryField.setFocusable(focusable);
        searchMoviesField.setFocusable(focusable);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled; any event whose branch does not return true still
        // reaches super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();

            // Back does not return true, so super also receives the event after finish().
            if (code == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent();
                intent.putExtra("type", "movie");

                setResult(RESULT_OK, intent);

                finish();
            }
            else if (code == KeyEvent.KEYCODE_DPAD_UP){
                // Up from the first category goes to the category search, up from the movie grid's
                // top row goes to the spinner, and up from the spinner goes to the movie search.
                if(categoryGrid.hasFocus() && categoryIndex == DEFAULT_INDEX) {
                    setSearchFieldsFocusable(true);
                    searchCategoryField.requestFocus();
                    return true;
                }
                else if(movieGrid.hasFocus() && movieIndex < 5) {
                    sortSpinner.requestFocus();
                    return true;
                }
                else if(sortSpinner.hasFocus()){
                    setSearchFieldsFocusable(true);
                    searchMoviesField.requestFocus();
                    return true;
                }
            }
            else if (code == KeyEvent.KEYCODE_DPAD_DOWN){
                // Down from a search field makes the fields unfocusable again and moves to the
                // control below it.
                if(searchCategoryField.hasFocus()) {
                    setSearchFieldsFocusable(false);
                    categoryGrid.requestFocus();
                    return true;
                }
                if(searchMoviesField.hasFocus()){
                    setSearchFieldsFocusable(false);
                    sortSpinner.requestFocus();
                    return true;
                }
                if(sortSpinner.hasFocus()) {
                    movieGrid.requestFocus();
                    return true;
                }
            }
            else if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left from the spinner jumps to the category search; left inside the category
                // list is consumed, so focus stays in the list.
                if (sortSpinner.hasFocus()) {
                    setSearchFieldsFocusable(true);
                    searchCategoryField.requestFocus();
                    return true;
                }

                if(categoryGrid.hasFocus())
                    return true;
            }
            else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right moves from the category side into the movie grid; right on the spinner or
                // the movie search is consumed, so focus stays put.
                if (searchCategoryField.hasFocus()) {
                    movieGrid.requestFocus();
                    return true;
                }

                if(categoryGrid.hasFocus()){
                    movieGrid.requestFocus();
                    return true;
                }

                if (sortSpinner.hasFocus())
                    return true;
                if (searchMoviesField.hasFocus())
                    return true;
            }
            // Fast forward / rewind jump ten items in the focused list
            else if (code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                if(categoryGrid.hasFocus()) {
                    // Jumps only when the whole ten-step move stays inside the list: with 30
                    // categories, index 18 moves to 28, while index 19 does not move.
                    if (categoryIndex < (categories.size() - 11)) {
                        categoryIndex += 10;
                        categoryGrid.setSelectedPosition(categoryIndex);
                    }
                }
                else if(movieGrid.hasFocus()){
                    if (movieIndex < (movies.size() - 11)) {
                        movieIndex += 10;
                        movieGrid.setSelectedPosition(movieIndex);
                    }
                }
            }
            else if (code == KeyEvent.KEYCODE_MEDIA_REWIND) {
                if(categoryGrid.hasFocus()) {
                    // Rewind needs an index above 10: 15 becomes 5, while 10 stays put, so the
                    // index never drops below 1 here.
                    if (categoryIndex > 10) {
                        categoryIndex -= 10;
                        categoryGrid.setSelectedPosition(categoryIndex);
                    }
                }
                else if(movieGrid.hasFocus()) {
                    if (movieIndex > 10) {
                        movieIndex -= 10;
                        movieGrid.setSelectedPosition(movieIndex);
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Linear search of the shared category list, comparing ids ignoring case; an id with no match
     * returns the fixed label "UnNamed Category".
     */
    public static String getCategoryName(String id) {
        for (CategoryModel category : PurpleApp.movieCategories) {
            if (id.equalsIgnoreCase(category.getId())) {
                return category.getName();
            }
        }
        return "UnNamed Category";
    }

    /**
     * The dialog cannot be dismissed without a choice; which is passed on to the OK listener, and
     * both buttons route through listener classes chosen by numeric arguments.
     */
    public void showExternalPlayerDialog(int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());
        builder.setMessage(words.getWant_external_player());
        builder.setCancelable(false);
        builder.setPositiveButton(words.getOk(), new ExternalPlayerOkListener(this, which, 1));
        builder.setNegativeButton(words.getCancel(), new DialogCancelListener(1));
        builder.create().show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() == R.id.movie_back_btn){
            // Returning true on press keeps the gesture on this button, so the release arrives;
            // the release restores white and leaves exactly as the back key does.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                backButton.setColorFilter(getResources().getColor(R.color.red_btn_bg_pressed_color));
                return true;
            }
            if(event.getAction() == MotionEvent.ACTION_UP){
                backButton.setColorFilter(getResources().getColor(R.color.white));
                Intent intent = new Intent();
                intent.putExtra("type", "movie");

                setResult(RESULT_OK, intent);

                finish();
            }
        }
        // Other touches, such as moves, are returned unconsumed.
        return false;
    }
}
