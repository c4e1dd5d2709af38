/*
 * Builds the stalker home screen: a menu row, a genre row and a grid of favorite channels. D-pad
 * focus is then linked between these rows, the two arrow buttons and the footer, according to
 * which rows have data. onCreate does this in order: it finds the views, fills the menu from the
 * category lists left after each filter, loads genres from AccountSession, queries favorite
 * EPGChannel rows from Realm and attaches an adapter to each grid. The arrow buttons share
 * onFocusChange, which restores the focused one to full size and white and shrinks and greys the
 * one losing focus.
 */
package com.ib.player.stalker.activities;

import app.adapter.ItemCallback;
import app.base.BaseActivity;
import app.category.TaggedWrapper;
import session.AccountSession;
import app.common.DateFormats;
import app.list.PlayerController;
import app.menu.CategoryFilters;
import app.menu.HomeMenu;
import app.player.internal.DispatchRunnable;
import app.ui.SelectionListener;
import app.ui.list.GridAdapter;
import app.ui.list.ListAdapter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveHorizontalGridView;
import com.ib.player.parent.view.LiveVerticalGridView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.realm.Case;
import io.realm.RealmResults;
import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class StalkerHomeActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    public LiveHorizontalGridView genreGrid;
    public LiveHorizontalGridView menuGrid;
    public LiveVerticalGridView favoriteGrid;
    public ArrayList menuItems;
    public RelativeLayout footerLayout;
    public TextView genreLabel;
    public WordModels words;
    public List genres = new ArrayList();
    public RealmResults favorites;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public ScrollView scrollView;
    public AccountSession dataSource;

    public StalkerHomeActivity() {
        // Gives words a non-null value until onCreate replaces it with the result of
        // DateFormats.loadWords.
        this.words = new WordModels();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only a D-pad up press while menuGrid holds focus is taken over; every other key goes to
        // the default dispatch.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP || !this.menuGrid.hasFocus()) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // The press is handed to a DispatchRunnable posted on scrollView and reported as consumed,
        // so the default focus search does not run for it.
        this.scrollView.post(new DispatchRunnable(5, this));
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stalker_home);
        // Created before anything that reads categories, hidden ids, genres or app info from it.
        this.dataSource = new AccountSession(this);
        this.scrollView = findViewById(R.id.scrollView);
        ConstraintLayout constraintLayout = findViewById(R.id.home_layout);
        this.menuGrid = findViewById(R.id.menuGrid);
        this.genreGrid = findViewById(R.id.genreGrid);
        this.favoriteGrid = findViewById(R.id.favoriteGrid);
        this.genreLabel = findViewById(R.id.genresText);
        TextView vGenre = findViewById(R.id.clock);
        TextView vDay = findViewById(R.id.day);
        TextView vDate = findViewById(R.id.date);
        TextView vPlaylist = findViewById(R.id.playlist);
        TextView vListEmpty = findViewById(R.id.empty);
        RoundedImageView vFavorite = findViewById(R.id.logo);
        this.footerLayout = findViewById(R.id.footer);
        this.leftButton = findViewById(R.id.category_left);
        this.rightButton = findViewById(R.id.category_right);
        // Both arrow buttons report focus and clicks to this activity, and onFocusChange tells
        // them apart by id.
        this.leftButton.setOnFocusChangeListener(this);
        this.rightButton.setOnFocusChangeListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.footerLayout.setOnClickListener(this);
        this.menuGrid.setSelectedPosition(0);
        this.menuGrid.setPreserveFocusAfterLayout(true);
        View mView = null;

        this.menuGrid.setOnChildViewHolderSelectedListener(new SelectionListener(3, new View[]{null}));
        this.genreGrid.setPreserveFocusAfterLayout(true);

        this.genreGrid.setOnChildViewHolderSelectedListener(new SelectionListener(4, new View[]{mView}));
        // Three columns, and loop is off so that LiveVerticalGridView does not wrap D-pad up and
        // down at the ends of the favorites.
        this.favoriteGrid.setNumColumns(3);
        this.favoriteGrid.setLoop(false);
        this.favoriteGrid.setPreserveFocusAfterLayout(true);

        this.favoriteGrid.setOnChildViewHolderSelectedListener(new SelectionListener(5, new View[]{mView}));
        // The loaded words replace the placeholder before any menu label is read from them.
        this.words = DateFormats.loadWords(this);
        this.menuItems = new ArrayList();
        CategoryFilters.filterRowCategories(this, this.dataSource.getCategoryList());
        // Each optional menu entry is added only when the matching PurpleApp category list is
        // non-empty right after its filter call. Catch-up reuses the live check, so it appears
        // only alongside live TV. Search, change playlist and exit are always added, which gives 3
        // to 7 entries in this order.
        if (PurpleApp.liveCategories.size() > 0) {
            this.menuItems.add(new HomeMenu(this.words.getLive_tv(), R.drawable.tv_icon, "live"));
        }
        CategoryFilters.filterQueueCategories(this, this.dataSource.getQueueHiddenIds());
        if (PurpleApp.movieCategories.size() > 0) {
            this.menuItems.add(new HomeMenu(this.words.getMovies(), R.drawable.movies_icon, "vod"));
        }
        CategoryFilters.filterSectionCategories(this, this.dataSource.getSectionHiddenIds());
        if (PurpleApp.seriesCategories.size() > 0) {
            this.menuItems.add(new HomeMenu(this.words.getSeries(), R.drawable.serials_icon, "series"));
        }
        if (PurpleApp.liveCategories.size() > 0) {
            this.menuItems.add(new HomeMenu(this.words.getCatch_up(), R.drawable.img, "catch_up"));
        }
        this.menuItems.add(new HomeMenu(this.words.getFavorite(), R.drawable.azbuka_icon, "search"));
        this.menuItems.add(new HomeMenu(this.words.getChange_playlist(), R.drawable.playlist_icon, "change_playlist"));
        this.menuItems.add(new HomeMenu(this.words.getExit(), R.drawable.exit_icon, "exit"));
        PlayerController menuAdapter = new PlayerController(this, this.menuItems, new ItemCallback(0));
        this.menuGrid.setAdapter(menuAdapter);
        this.menuGrid.requestFocus();
        this.menuGrid.setSelectedPosition(0);
        this.genres = this.dataSource.getGenres();
        GridAdapter genreAdapter = new GridAdapter(0);
        // The genre adapter receives the same list object that the genres field holds.
        genreAdapter.items = this.genres;
        this.genreGrid.setAdapter(genreAdapter);
        List genreItems = this.genres;
        // With no genres, the genre row and its label are hidden and menuGrid's down target is
        // menuGrid itself, so down stays on the menu. The up target chosen here can be replaced at
        // the favorites check below, which points it at the footer when there are no favorites.
        if (genreItems == null || genreItems.size() == 0) {
            this.genreGrid.setVisibility(View.GONE);
            this.genreLabel.setVisibility(View.GONE);
            this.menuGrid.setNextFocusDownId(this.menuGrid.getId());
            this.favoriteGrid.setNextFocusDownId(this.menuGrid.getId());
            RealmResults favoriteList = this.favorites;
            if (favoriteList == null || favoriteList.size() <= 0) {
                this.menuGrid.setNextFocusUpId(this.rightButton.getId());
            } else {
                this.menuGrid.setNextFocusUpId(this.favoriteGrid.getId());
            }
        } else {
            // With genres, down from the menu reaches the genre row, and up from the genre row
            // returns to the menu.
            this.menuGrid.setNextFocusDownId(this.genreGrid.getId());
            this.genreGrid.setNextFocusUpId(this.menuGrid.getId());
        }
        this.dataSource.getAppInfo();

        List loadedGenres = this.genres;
        // Selects the first genre only when the list has at least one element and that element is
        // non-null.
        if (loadedGenres != null && loadedGenres.size() > 0 && this.genres.get(0) != null) {
            this.genreGrid.setSelectedPosition(0);
        }
        this.footerLayout.setVisibility(View.GONE);
        RealmQuery query = ((Realm) TaggedWrapper.getRealmInstance().target).where(EPGChannel.class);
        query.equalTo("is_favorite", true);
        query.contains("name", "".toLowerCase(), Case.INSENSITIVE);
        // The query runs on the Realm held by TaggedWrapper and keeps the EPGChannel rows whose
        // is_favorite is true.
        this.favorites = query.findAll();
        // With no favorites, the grid is hidden and the focus links that would reach it point at
        // the footer instead; the footer's right link points at the footer itself.
        if (this.favorites.size() == 0) {
            this.favoriteGrid.setVisibility(View.GONE);
            this.leftButton.setNextFocusDownId(this.footerLayout.getId());
            this.rightButton.setNextFocusDownId(this.footerLayout.getId());
            this.footerLayout.setNextFocusRightId(this.footerLayout.getId());
            this.menuGrid.setNextFocusUpId(this.footerLayout.getId());
        } else {
            // With favorites, down from either arrow button and right from the footer lead into
            // the grid.
            this.leftButton.setNextFocusDownId(this.favoriteGrid.getId());
            this.rightButton.setNextFocusDownId(this.favoriteGrid.getId());
            this.footerLayout.setNextFocusRightId(this.favoriteGrid.getId());
        }
        RealmResults favoriteItems = this.favorites;
        ItemCallback favoriteCallback = new ItemCallback(2);
        ListAdapter favoriteAdapter = new ListAdapter(0);
        favoriteAdapter.selectedPosition = -1;
        favoriteAdapter.context = this;
        favoriteAdapter.items = favoriteItems;
        favoriteAdapter.helper = favoriteCallback;
        this.favoriteGrid.setAdapter(favoriteAdapter);
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (view.getId() == R.id.category_left) {
            // Gaining focus restores full size and a white tint; losing focus shrinks the button
            // to 90% and applies the disable color.
            if (z) {
                this.leftButton.setScaleX(1.0f);
                this.leftButton.setScaleY(1.0f);
                this.leftButton.setColorFilter(getResources().getColor(R.color.white));
                this.leftButton.setColorFilter(getResources().getColor(R.color.white));
                return;
            }
            this.leftButton.setScaleY(0.9f);
            this.leftButton.setScaleX(0.9f);
            this.leftButton.setColorFilter(getResources().getColor(R.color.disable));
            this.leftButton.setColorFilter(getResources().getColor(R.color.disable));
            return;
        }
        // The right arrow follows the same rule; focus changes from any other view are ignored.
        if (view.getId() == R.id.category_right) {
            if (z) {
                this.rightButton.setScaleX(1.0f);
                this.rightButton.setScaleY(1.0f);
                this.rightButton.setColorFilter(getResources().getColor(R.color.white));
                this.rightButton.setColorFilter(getResources().getColor(R.color.white));
                return;
            }
            this.rightButton.setScaleY(0.9f);
            this.rightButton.setScaleX(0.9f);
            this.rightButton.setColorFilter(getResources().getColor(R.color.disable));
            this.rightButton.setColorFilter(getResources().getColor(R.color.disable));
        }
    }
}
