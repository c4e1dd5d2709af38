/*
 * Shows series categories in one grid and the series of the chosen category in a second grid, with
 * two search fields and a sort-order spinner above them. onCreate reads the account settings,
 * picks the first category that has any series, queries that category in the stored sort order,
 * and wires the adapters, text watchers and spinner listener before starting a category loader. On
 * tablets both grids are set up with selection listeners and the back button is hidden; otherwise
 * they get standard RecyclerView layout managers. dispatchKeyEvent moves focus between fields,
 * spinner and grids on D-pad keys, and fast-forward or rewind jumps the selection by ten.
 */
package com.ib.player.xc.activities;

import app.category.CategoryLoader;
import app.category.TaggedWrapper;
import app.data.MultiActionHandler;
import app.data.OrderSpinnerListener;
import app.data.SelectionCallback;
import app.data.SeriesSearchWatcher;
import app.list2.CategoryAdapter2;
import app.list2.MediaAdapter;
import app.list2.TextListAdapter;
import app.host.MultiTargetListener;
import app.menu.CategoryFilters;
import app.ui.SelectionListener;

import session.AccountSession;
import app.common.DateFormats;

import app.util.AppHelper;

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

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.CustomSpinner;
import com.ib.player.parent.view.LiveVerticalGridView;

import app.base.BaseActivity;

import io.realm.RealmResults;

import java.util.ArrayList;

import codec.CodecUtils;

public class XCSeriesActivity extends BaseActivity implements View.OnTouchListener {

    public LiveVerticalGridView categoryGrid;
    public LiveVerticalGridView seriesGrid;
    public ArrayList<CategoryModel> categories;
    public CategoryAdapter2 categoryAdapter;
    /**
     * Index into categories of the category whose series are shown; onCreate sets it to the first
     * category with at least one series.
     */
    public int selectedCategoryIndex = 0;
    /**
     * Read as the current category row: an up press at 0 moves to the category search field, and
     * fast-forward and rewind step it by ten.
     */
    public int categoryPosition = 0;
    /**
     * Series of the selected category in the chosen sort order; the series adapter is built from
     * it and its size bounds fast-forward.
     */
    public RealmResults seriesResults;
    /**
     * Passed to the series adapter as its starting position and also used as the top category row
     * in the up-key check.
     */
    public static final int defaultPosition = 0;




    public TextView categoryLabel;
    public AccountSession settings;
    public CustomSpinner filterSpinner;
    public EditText seriesSearchField;
    public EditText categorySearchField;
    public ImageButton backButton;
    public MediaAdapter seriesAdapter;
    /**
     * Starts at -1; any value below 5 counts as the first row of the five-column series grid, so
     * up from there goes to the spinner.
     */
    public int seriesPosition = -1;
    public TextView seriesTitleView;

    public ArrayList textItems = new ArrayList<>();

    /**
     * Sort option index, stored under "series_order"; the same value selects the spinner entry.
     */
    public int seriesOrder = 0;
    /**
     * True whenever the playlist type is anything other than "xc", ignoring case; every series
     * query gets this flag.
     */
    public boolean isM3uMode = false;
    public WordModels wordModels;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.series_main);


        AppHelper.init(this);


        settings = new AccountSession(this);
        wordModels = DateFormats.loadWords(this);


        isM3uMode = !settings.getPlaylistType().equalsIgnoreCase("xc");

        seriesTitleView = findViewById(R.id.tv_activity_tiltle);
        categoryLabel = findViewById(R.id.textview_top);
        seriesSearchField = findViewById(R.id.searchSeries);
        categorySearchField = findViewById(R.id.searchCategory);
        categoryGrid = findViewById(R.id.list);
        seriesGrid = findViewById(R.id.list_content);
        filterSpinner = findViewById(R.id.spinner_1);
        backButton = findViewById(R.id.button_back);
        backButton.setOnTouchListener(this);

        // Tablet setup: leanback-style grids with one column for categories and five for series,
        // no wrap-around, and focus kept across layout passes.
        if (DateFormats.isTablet(this)) {
            backButton.setVisibility(View.GONE);
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            // Each grid's selection listener is given its own one-element holder that starts out
            // null.
            final View[] viewArr1 = {null};
            categoryGrid.setOnChildViewHolderSelectedListener(new SelectionListener(21, viewArr1));
            seriesGrid.setNumColumns(5);
            seriesGrid.setLoop(false);
            seriesGrid.setPreserveFocusAfterLayout(true);
            final View[] holder2 = {null};
            seriesGrid.setOnChildViewHolderSelectedListener(new SelectionListener(22, holder2));
        } else {
            backButton.setVisibility(View.VISIBLE);
            categoryGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            seriesGrid.setLayoutManager(new GridLayoutManager(this, 5));
        }


        // Labels from the word models
        seriesTitleView.setText(wordModels.getSeries());
        seriesSearchField.setHint(wordModels.getSearchSeries());
        categorySearchField.setHint(wordModels.getSearchCategory());


        seriesSearchField.addTextChangedListener(new SeriesSearchWatcher(this, 0));
        categorySearchField.addTextChangedListener(new SeriesSearchWatcher(this, 1));

        textItems = DateFormats.getSortOptions(wordModels);

        CategoryFilters.filterSectionCategories(this, settings.getSectionHiddenIds());
        categories = PurpleApp.seriesCategories;
        // Find the first category that has any series, falling back to 0
        int index = 0;
        // Each category is queried with an empty filter and order 0 just to count its series.
        // Example: counts [0, 0, 3] stop at index 2; if every category is empty, the index falls
        // back to 0.
        while (true) {
            if (index >= categories.size()) {
                index = 0;
                break;
            } else if (TaggedWrapper.getRealmInstance().querySeriesByCategorySort(categories.get(index), "", isM3uMode, 0).size() > 0) {
                break;
            } else {
                index++;
            }
        }




        selectedCategoryIndex = index;

        // When no order has been saved, sort option 1 is used.
        seriesOrder = settings.preferences.getInt("series_order", 1);
        seriesResults = TaggedWrapper.getRealmInstance().querySeriesByCategorySort(categories.get(selectedCategoryIndex), "", isM3uMode, seriesOrder);

        // Shows the category name followed by its series count, for example "Drama(12)".
        categoryLabel.setText(categories.get(selectedCategoryIndex).getName() + "(" + seriesResults.size() + ")");


        categoryAdapter = new CategoryAdapter2(this, categories, selectedCategoryIndex, isM3uMode, false, new SelectionCallback(this, 4));
        categoryGrid.setAdapter(categoryAdapter);

        // Scroll to the selected category
        categoryGrid.setSelectedPosition(selectedCategoryIndex);


        seriesAdapter = new MediaAdapter(seriesResults, defaultPosition);
        // -1 means no series item starts out highlighted.
        seriesAdapter.selectedPosition = -1;
        seriesAdapter.context = this;
        seriesAdapter.host = new MultiTargetListener(8, this);


        seriesGrid.setAdapter(seriesAdapter);


        TextListAdapter adapterSpinner = new TextListAdapter(this, textItems);
        filterSpinner.setAdapter(adapterSpinner);
        filterSpinner.setSelection(seriesOrder);


        filterSpinner.setOnItemSelectedListener(new OrderSpinnerListener(1, this));


        if (DateFormats.isTablet(this)) {
            // On tablets the search fields start unfocusable so D-pad navigation lands on the
            // grids; dispatchKeyEvent makes them focusable again when the user moves up or left
            // into them.
            setSearchFieldsFocusable(false);
        }

        categoryGrid.requestFocus();

        // Loads the combined section and extra category lists, together with the text values held
        // in CategoryFilters.
        CategoryLoader loader = new CategoryLoader(this);
        loader.load(
                CodecUtils.combine(CategoryFilters.sectionCategories,CategoryFilters.extraCategories),
                CategoryFilters.textI,
                CategoryFilters.textD);
        loader.handler = new MultiActionHandler(this,3 );
    }
    /**
     * The same flag is always applied to both search fields, so they become focusable or
     * unfocusable together.
     */
    public final void setSearchFieldsFocusable(boolean focusable) {
        // Set the focusable state for the category search field
        categorySearchField.setFocusable(focusable);
        // Set the focusable state for the series search field
        seriesSearchField.setFocusable(focusable);
    }

    /**
     * Only the back button is handled here. ACTION_DOWN tints it and returns true so the release
     * is still delivered to this listener. ACTION_UP restores white, returns RESULT_OK with type
     * "movie", and finishes the screen.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {


        if (view.getId() == R.id.button_back) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                backButton.setColorFilter(getResources().getColor(R.color.escape_highlight));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                backButton.setColorFilter(getResources().getColor(R.color.white));


                Intent result = new Intent();
                result.putExtra("type", "movie");
                setResult(RESULT_OK, result);
                finish();
            }
        }
        return false;
    }

    // Override the dispatchKeyEvent method to handle key events
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key presses are handled here; releases and other actions go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                // Down moves focus from the category search field to the category grid, from the
                // series search field to the spinner, and from the spinner to the series grid.
                // Leaving a search field makes both fields unfocusable again.
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (categorySearchField.hasFocus()) {
                        setSearchFieldsFocusable(false);
                        categoryGrid.requestFocus();
                        return true;
                    } else if (seriesSearchField.hasFocus()) {
                        setSearchFieldsFocusable(false);
                        filterSpinner.requestFocus();
                        return true;
                    } else if (filterSpinner.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Up from the top category row or from the first series row leaves the grid; a
                    // press in any other row falls through to normal grid navigation.
                    if (categoryGrid.hasFocus() && categoryPosition == defaultPosition) {
                        setSearchFieldsFocusable(true);
                        categorySearchField.requestFocus();
                        return true;
                    } else if (seriesGrid.hasFocus() && seriesPosition < 5) {
                        filterSpinner.requestFocus();
                        return true;
                    } else if (filterSpinner.hasFocus()) {
                        setSearchFieldsFocusable(true);
                        seriesSearchField.requestFocus();
                        return true;
                    }
                    break;
                }
                // Left is consumed while the category grid has focus, so focus cannot move off
                // that edge.
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (filterSpinner.hasFocus()) {
                        setSearchFieldsFocusable(true);
                        categorySearchField.requestFocus();
                        return true;
                    } else if (categoryGrid.hasFocus()) {
                        return true;
                    }
                    break;
                }
                // Right from the category search field or the category grid jumps to the series
                // grid. It is consumed on the spinner and the series search field so focus stays
                // there.
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (categorySearchField.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    } else if (categoryGrid.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    } else if (filterSpinner.hasFocus() || seriesSearchField.hasFocus()) {
                        return true;
                    }
                    break;
                }
                // Moves the selection forward ten rows only while at least eleven rows remain
                // after it. Example: with 30 categories the limit is 19, so position 15 moves to
                // 25 but position 19 stays. The event is then also passed to the default dispatch.
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {

                    if (categoryGrid.hasFocus()) {
                        if (categoryPosition < categories.size() - 11) {
                            categoryPosition += 10;
                            categoryGrid.setSelectedPosition(categoryPosition);
                        }
                    } else if (seriesGrid.hasFocus()) {
                        if (seriesPosition < seriesResults.size() - 11) {
                            seriesPosition += 10;
                            seriesGrid.setSelectedPosition(seriesPosition);
                        }
                    }
                    break;
                }
                // Moves back ten rows only when the position is above 10. Example: 15 becomes 5,
                // while 10 stays at 10, so this key never reaches row 0.
                case KeyEvent.KEYCODE_MEDIA_REWIND: {
                    if (categoryGrid.hasFocus()) {
                        if (categoryPosition > 10) {
                            categoryPosition -= 10;
                            categoryGrid.setSelectedPosition(categoryPosition);
                        }
                    } else if (seriesGrid.hasFocus()) {
                        if (seriesPosition > 10) {
                            seriesPosition -= 10;
                            seriesGrid.setSelectedPosition(seriesPosition);
                        }
                    }
                    break;
                }
                // Sends the same result as the on-screen back button. The key event is still
                // passed to the default dispatch after the screen finishes.
                case KeyEvent.KEYCODE_BACK: {
                    Intent result = new Intent();
                    result.putExtra("type", "movie");
                    setResult(RESULT_OK, result);
                    finish();
                    break;
                }
            }
        }
        // Key events not consumed above, including those from the fast-forward, rewind and back
        // cases, reach the default handling here.
        return super.dispatchKeyEvent(event);
    }

}
