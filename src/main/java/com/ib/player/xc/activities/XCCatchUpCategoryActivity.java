/*
 * Shows the catch-up categories as a grid. It counts each row category's channels through the
 * Realm wrapper and keeps only those with at least one. A search field with a SearchTextWatcher
 * and an empty ChannelAdapter for search results are prepared alongside. isSearch marks search
 * mode. The back key and the touch back button both leave search mode by clearing the text and
 * reattaching the category adapter at posSelected, and close the activity when not searching.
 * rowSelectedFormCategory and rowSelectedFormSearch decide when D-pad up reaches the search field.
 */
package com.ib.player.xc.activities;

import app.ui.pager.TaskRunnable;

import app.ui.SearchTextWatcher;
import app.ui.SelectionListener;

import session.AccountSession;
import app.common.DateFormats;

import app.category.TaggedWrapper;

import app.util.AppHelper;

import app.data.EpgChannelCallback;
import app.data.SelectionCallback;

import app.list2.ChannelAdapter;
import app.list2.CategoryAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveVerticalGridView;

import app.base.BaseActivity;

import java.util.ArrayList;

public class XCCatchUpCategoryActivity extends BaseActivity implements View.OnTouchListener {
    public static final int DEFAULT_INDEX = 0;

    public AccountSession accountSession;
    public ImageButton backButton;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter searchAdapter;
    public ArrayList<CategoryModel> categories;
    public LiveVerticalGridView categoryList;
    /**
     * Values below 2 (the first row of the two-column grid) send DPAD_UP to the search field;
     * rowSelectedFormSearch plays the same role in search mode.
     */
    public int rowSelectedFormCategory = 0;
    public int rowSelectedFormSearch;
    // true unless the account type is "xc"
    public boolean isXcPlaylist = false;
    /**
     * Grid position reselected when leaving search mode.
     */
    public int posSelected;
    public TextView title;
    public TextView counterText;
    public EditText searchEdit;
    /**
     * Created on the thread running onCreate, which posts reloadTask to it once; the task
     * therefore runs only after the current main-thread work, onCreate included, finishes.
     */
    public final Handler handler = new Handler();
    public final TaskRunnable reloadTask = new TaskRunnable(8, this);

    public WordModels words;
    /**
     * True while search mode is active; both back paths check it before closing.
     */
    public boolean isSearch = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xc_catup_category_activity);

        AppHelper.init(this);
        accountSession = new AccountSession(this);
        words = DateFormats.loadWords(this);
        isXcPlaylist = !accountSession.getPlaylistType().equalsIgnoreCase("xc");
        title = findViewById(R.id.title);
        counterText = findViewById(R.id.counter_text);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setHint(words.getSearch_by_title());
        categoryList = findViewById(R.id.category_list);
        backButton = findViewById(R.id.back_button);
        // A touch listener rather than a click listener, so onTouch can recolor the icon on press
        // and on release.
        backButton.setOnTouchListener(this);


        // On TV the back button is hidden and the grid uses two non-looping columns with a
        // SelectionListener built with tag 8; elsewhere a two-span GridLayoutManager gives the
        // same column count.
        if (DateFormats.isTvDevice(this)) {
            backButton.setVisibility(View.GONE);
            categoryList.setNumColumns(2);
            categoryList.setLoop(false);
            categoryList.setPreserveFocusAfterLayout(true);
            final View[] oldFocusView = {null};
            categoryList.setOnChildViewHolderSelectedListener(new SelectionListener(8, oldFocusView));


        } else {
            backButton.setVisibility(View.VISIBLE);
            categoryList.setLayoutManager(new GridLayoutManager(this, 2));
        }
        title.setText(words.getCatch_up());
        handler.post(reloadTask);
        ArrayList emptyCategories = new ArrayList<>();
        // One channel query runs per category; e.g. categories with 5, 0 and 3 channels leave two
        // entries with catch sizes 5 and 3, in session order.
        for (CategoryModel categoryModel : accountSession.getRowCategories()) {
            int size = TaggedWrapper.getRealmInstance().queryChannelsByCategory(categoryModel, "").size();
            if (size > 0) {
                // A new model carrying only id, name and the count is built, so setCatch_size
                // changes the copy and not the session's category.
                CategoryModel categoryModel1 = new CategoryModel(categoryModel.getId(), categoryModel.getName());
                categoryModel1.setCatch_size(size);
                emptyCategories.add(categoryModel1);
            }
        }
        categories = emptyCategories;
        // categories and the adapter share the same list instance.
        categoryAdapter = new CategoryAdapter(this, emptyCategories, true, isXcPlaylist, true, -1, new SelectionCallback(this, 0));
        categoryList.setAdapter(categoryAdapter);

        // Built with an empty list and not attached to the grid in onCreate.
        searchAdapter = new ChannelAdapter(this, new ArrayList<>(), -1, true, new EpgChannelCallback(this, 0));
        searchEdit.addTextChangedListener(new SearchTextWatcher(1, this));
        // Kept out of the focus order so the grid gets initial focus; DPAD_UP makes it focusable
        // and DPAD_DOWN removes it again.
        searchEdit.setFocusable(false);

        categoryList.requestFocus();

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // In search mode back restores the category view instead of closing and
                    // consumes the event.
                    if (isSearch) {
                        isSearch = false;
                        searchEdit.setText("");
                        title.setText(words.getCatch_up());
                        categoryList.setAdapter(categoryAdapter);
                        categoryList.setSelectedPosition(posSelected);
                        return true;
                    } else {
                        // Outside search, finish() runs and the event still reaches the default
                        // dispatch after the break.
                        finish();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (categoryList.hasFocus()) {
                        if (isSearch) {
                            if (rowSelectedFormSearch < 2) {
                                searchEdit.setFocusable(true);
                                searchEdit.requestFocus();
                                return true;
                            }
                        } else {
                            if (rowSelectedFormCategory < 2) {
                                searchEdit.setFocusable(true);
                                searchEdit.requestFocus();
                                return true;
                            }
                        }

                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the search field always returns to the grid and takes the field
                    // out of the focus order.
                    if (searchEdit.hasFocus()) {
                        searchEdit.setFocusable(false);
                        categoryList.requestFocus();
                        return true;
                    }
                    break;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.back_button:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setColorFilter(getResources().getColor(R.color.black));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setColorFilter(getResources().getColor(R.color.white));

                    if (isSearch) {
                        isSearch = false;
                        searchEdit.setText("");
                        title.setText(words.getCatch_up());
                        categoryList.setAdapter(categoryAdapter);
                        categoryList.setSelectedPosition(posSelected);
                        return true;
                    } else {
                        finish();
                    }
                }
                break;

        }
        return false;
    }
}
