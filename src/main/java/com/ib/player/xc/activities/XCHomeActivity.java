/*
 * Runs the home screen of the player for both "xc" and M3U playlists. onCreate reads the saved
 * account session, binds the views, then builds the menu, the latest-movies row, the
 * favourite-channels grid and the resume panel from the local Realm store through TaggedWrapper.
 * The M3U flag set in onCreate steers every later query and decides how a movie's stream URL is
 * built. Focus moves between the top buttons, the favourites grid, the resume panel and the menu
 * through next-focus ids and by hand in dispatchKeyEvent, which also turns Back into the exit
 * dialog. finishLoading receives the outcome of a playlist reload and rebuilds the same rows in
 * the same order as onCreate.
 */
package com.ib.player.xc.activities;

import app.category.ApiService;
import app.category.JsonResponseListener;
import app.category.PlaylistRequest;
import app.category.TaggedWrapper;
import codec.CodecUtils;
import app.data.DialogCancelListener;
import app.data.ExternalPlayerOkListener;
import app.data.HomeItemClickHandler;
import app.data.MovieInfoCallback;
import app.data.MultiActionHandler;
import app.view.ViewInflater;
import app.util.AppHelper;
import app.external.ExternalPlayerInfo;
import app.list.PlayerController;
import app.list2.ChannelAdapter2;
import app.menu.CategoryFilters;
import app.menu.ContentActivity;
import app.menu.HomeMenu;
import session.AccountSession;
import app.common.DateFormats;
import app.ui.AccountInfoFragment;
import app.ui.ConfirmDialogFragment;
import app.ui.SelectionListener;
import app.ui.list.ListAdapter;
import app.ui.pager.TaskRunnable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;
import com.bumptech.glide.Glide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveHorizontalGridView;
import com.ib.player.parent.view.LiveVerticalGridView;
import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;
import com.ib.player.xc.model.MovieInfoResponse;
import com.ib.player.xc.model.MovieModel;
import com.makeramen.roundedimageview.RoundedImageView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Handles clicks and focus changes for its own buttons and takes JSON replies through onResponse,
 * which ignores them.
 */
public class XCHomeActivity extends ContentActivity implements View.OnClickListener, View.OnFocusChangeListener, JsonResponseListener {
    /**
     * Source of the credentials, server URL, playlist type, player type and saved app info. It is
     * created at the start of onCreate, before any other method reads it.
     */
    public AccountSession session;
    public AppInfoModel appInfo;

    /**
     * Starts as an empty model so the field is never null; buildMenu replaces it with the loaded
     * words.
     */
    public WordModels words = new WordModels();

    public ImageButton accountButton, settingsButton, playButton, exitButton;
    public GifImageView loadingView;
    public ScrollView scrollView;
    public RelativeLayout resumeLayout;
    public LiveHorizontalGridView menuGrid, moviesGrid;
    public LiveVerticalGridView favoritesGrid;
    public TextView lastAddedLabel, favoriteChannelsLabel;
    public TextView movieTitleLabel, releaseDateLabel, durationLabel, genreLabel, descriptionLabel, playLabel;
    public TextView extraLabel;
    public RoundedImageView coverImage;

    public PlayerController menuAdapter;
    public ListAdapter moviesAdapter;
    public ChannelAdapter2 favoritesAdapter;

    public ArrayList<HomeMenu> menuItems;
    public ArrayList<CategoryModel> categories;
    public ArrayList<MovieModel> movies;

    /**
     * At most nine favourite channels, which is the list the grid shows. dispatchKeyEvent reads
     * its size, so refreshFavorites must have run first, as onCreate ensures.
     */
    public List favorites;
    /**
     * Holds the full, untruncated favourite-channel query from refreshFavorites. dispatchKeyEvent
     * and onCreate test it to learn whether any favourites exist.
     */
    public RealmResults recentMovies;

    /**
     * The movie the resume panel shows and plays on click. When it is null, loadRecentMovie hides
     * the panel and the click handler does nothing.
     */
    public MovieModel selectedMovie;
    public MovieInfoResponse movieInfo;

    /**
     * Index of the focused favourite cell, read by dispatchKeyEvent. With three columns, a value
     * below 3 is the top row and a multiple of 3 is the left column.
     */
    public int favoritePosition = 0;

    /**
     * Set in onCreate. It is true for every playlist type except "xc", and it picks name-versus-id
     * matching, the movie filter, the info request and the URL source.
     */
    public boolean isM3uMode = false;
    /**
     * Rebuilt on each resume-panel click before any player is launched.
     */
    public String streamUrl = "";

    public final Handler handler = new Handler();

    public static final int INITIAL_POSITION = 0;

    /**
     * Device type and app code joined by "_", built in onCreate and folded into two of the sync
     * fields.
     */
    public String userKey = "";
    /** Set when the menu leaves for the change-playlist screen. */
    public boolean isChangingPlaylist = false;
    /** The clock of the header, refreshed by pendingAction. */
    public TextView timeText;
    /**
     * Starts the settings screen, with its result handled by MultiActionHandler with code 1. It is
     * registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new MultiActionHandler(this, 1));

    /**
     * Posted once on handler near the start of onCreate.
     */
    public final TaskRunnable pendingAction =
            new TaskRunnable(10, this);

    /**
     * Static filler for the resume panel that expects activity.movieInfo and its info to be
     * non-null. Description and duration are always overwritten, while release date and genre
     * change only when non-empty, so earlier text stays otherwise. The cover is loaded only when
     * cover_big is non-empty, and that value must not be null.
     */
    public static void bindMovieInfo(XCHomeActivity activity) {
        activity.descriptionLabel.setText(activity.movieInfo.getInfo().getDescription());
        if (activity.movieInfo.getInfo().getReleasedate() != null && !activity.movieInfo.getInfo().getReleasedate().isEmpty()) {
            activity.releaseDateLabel.setText("-  " + AppHelper.formatDate(activity.movieInfo.getInfo().getReleasedate()));
        }
        activity.durationLabel.setText(activity.movieInfo.getInfo().getDuration());
        if (activity.movieInfo.getInfo().getGenre() != null && !activity.movieInfo.getInfo().getGenre().isEmpty()) {
            activity.genreLabel.setText("-  " + activity.movieInfo.getInfo().getGenre());
        }
        if (!activity.movieInfo.getInfo().getCover_big().isEmpty())
            Glide.with(activity.getApplicationContext()).load(activity.movieInfo.getInfo().getCover_big()).into(activity.coverImage);
    }

    /**
     * Does nothing, so the reply to the sync request sent from onCreate is dropped here.
     */
    @Override
    public final void onResponse(JSONObject response, int action) {
    }

    /**
     * Returns the first category whose name (M3U mode) or id (xc mode) matches, ignoring case.
     * Example: with four categories and the third named "Drama", "drama" in M3U mode gives 2. With
     * no match at all, the method also returns 2.
     */
    public final int findCategoryIndex(String moviesName, String moviesId) {
        if (isM3uMode) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getName().equalsIgnoreCase(moviesName)) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().equalsIgnoreCase(moviesId)) {
                    return i;
                }
            }
        }

        return 2;
    }

    /**
     * Builds the "last added" row: up to 20 movies from the sorted "All" query, skipping filtered
     * ones. Example: with 25 results and 3 skipped among the first 23, the loop reads 23 entries
     * to collect 20. With 12 results, max is 12 and skips can only shorten the list.
     */
    public final ArrayList buildMovieList() {
        ArrayList list = new ArrayList<>();
        RealmResults allMovies = TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(new CategoryModel("all_id", "All"), "", isM3uMode, 0);

        int max = 0;
        max = Math.min(allMovies.size(), 20);

        int id = 0;
        // Stop at the end of the results even if fewer than max items passed the filter
        while (list.size() < max && id < allMovies.size()) {
            MovieModel single = (MovieModel) allMovies.get(id);
            if (isM3uMode) {
                // The test is a case-sensitive substring match on the category name, so a name
                // with "Adult" in capitals is kept.
                if (single.getCategory_name().contains("xxx") || single.getCategory_name().contains("adult") || single.getCategory_name().contains("porn")) {
                    // id must advance here because the continue skips the increment at the end of
                    // the loop.
                    id++;
                    continue;
                } else {
                    list.add(single);
                }
            } else {
                // In xc mode, movies are filtered by category id against
                // CategoryFilters.cachedSections instead of by name.
                if (!CategoryFilters.cachedSections.contains(single.getCategory_id())) {
                    list.add((MovieModel) allMovies.get(id));
                }
            }
            id++;
        }
        return list;
    }

    /**
     * Reloads favourites from Realm, hands at most nine to the adapter and rewires down/right
     * focus. Focus goes to the resume panel when there are no favourites and to the grid
     * otherwise. It ends by focusing the menu.
     */
    public final void refreshFavorites() {
        recentMovies = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(new CategoryModel("fav_id", "Favorite"), "", isM3uMode);
        if (recentMovies.size() > 9) {
            // Example: 14 favourites give a view of indices 0 to 8, which is three full rows of
            // three.
            favorites = new ArrayList(recentMovies).subList(0, 9);
        } else {
            favorites = new ArrayList(recentMovies);
        }
        favoritesAdapter.channels = favorites;
        favoritesAdapter.notifyDataSetChanged();
        favoritesGrid.setAdapter(favoritesAdapter);

        // With no favourites the grid is hidden, so every route that would lead into it is pointed
        // at the resume panel instead.
        if (favorites.size() == 0) {
            favoritesGrid.setVisibility(View.GONE);
            accountButton.setNextFocusDownId(R.id.recent_layout);
            settingsButton.setNextFocusDownId(R.id.recent_layout);
            playButton.setNextFocusDownId(R.id.recent_layout);
            resumeLayout.setNextFocusRightId(R.id.recent_layout);
            menuGrid.setNextFocusUpId(R.id.recent_layout);
        } else {
            favoritesGrid.setVisibility(View.VISIBLE);
            accountButton.setNextFocusDownId(R.id.grid_channels_fav);
            settingsButton.setNextFocusDownId(R.id.grid_channels_fav);
            playButton.setNextFocusDownId(R.id.grid_channels_fav);
            resumeLayout.setNextFocusRightId(R.id.grid_channels_fav);
            favoritesGrid.setNextFocusLeftId(R.id.recent_layout);
        }

        menuGrid.requestFocus();
    }

    /**
     * Loads the words first, then filters each category group with the session's hidden ids. A
     * menu entry is added only when the group's list, read right after its filter call, is
     * non-empty. Catch-up reuses the live list, so it appears exactly when Live TV does. Search
     * and change-playlist are always added, and exit only on TV devices. The categories field is
     * left pointing at the live list when the method returns.
     */
    public final void buildMenu() {
        words = DateFormats.loadWords(this);

        menuItems = new ArrayList();

        CategoryFilters.filterRowCategories(this, session.getCategoryList());
        categories = PurpleApp.liveCategories;
        if (categories.size() > 0) {
            menuItems.add(new HomeMenu(words.getLive_tv(), R.drawable.live_tv_icon, "live"));
        }
        CategoryFilters.filterQueueCategories(this, session.getQueueHiddenIds());
        categories = PurpleApp.movieCategories;
        if (categories.size() > 0) {
            menuItems.add(new HomeMenu(words.getMovies(), R.drawable.movie_icon, "vod"));
        }
        CategoryFilters.filterSectionCategories(this, session.getSectionHiddenIds());
        categories = PurpleApp.seriesCategories;
        if (categories.size() > 0) {
            menuItems.add(new HomeMenu(words.getSeries(), R.drawable.live_positive_6_icon, "series"));
        }
        categories = PurpleApp.liveCategories;
        if (categories.size() > 0) {
            menuItems.add(new HomeMenu(words.getCatch_up(), R.drawable.catchup_icon, "catch_up"));
        }
        menuItems.add(new HomeMenu(words.getSearch(), R.drawable.search_icon, "search"));
        menuItems.add(new HomeMenu(words.getChange_playlist(), R.drawable.ic_change_playlist, "change_playlist"));
        if (DateFormats.isTvDevice(this)) {
            menuItems.add(new HomeMenu(words.getExit(), R.drawable.ic_exit_item, "exit"));
        }

        // The labels are set here because words has just been reloaded.
        lastAddedLabel.setText(words.getLast_added_movies());
        favoriteChannelsLabel.setText(words.getFavorite_channels());
        playLabel.setText(words.getPlay());
    }

    /**
     * Picks the resume movie: the first "Recent" entry, otherwise the first latest movie,
     * otherwise none. movies must be built beforehand, as onCreate and finishLoading do. While a
     * movie is shown, the top buttons are made unfocusable so the D-pad lands on the panel;
     * dispatchKeyEvent turns them back on when moving up from it.
     */
    public final void loadRecentMovie() {
        RealmResults allMovies = TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(new CategoryModel("resume_id", "Recent"), "", isM3uMode, 0);
        if (allMovies.size() == 0) {
            if (movies != null && movies.size() > 0) {
                selectedMovie = movies.get(0);
            } else {
                selectedMovie = null;
            }
        } else {
            selectedMovie = (MovieModel) allMovies.get(0);
        }

        if (selectedMovie != null) {
            movieTitleLabel.setText(selectedMovie.getName());
            if (!isM3uMode) {
                String url = selectedMovie.getStream_id();
                // Asynchronous: the reply goes to MovieInfoCallback, and the detail labels keep
                // their current text until it arrives.
                ApiService.create(session.getServerUrl())
                        .getVodInfo(session.getUsername(), session.getPassword(), url)
                        .enqueue(new MovieInfoCallback(this));
            } else {
                // M3U entries get no info request, so the details are blanked rather than left
                // from an earlier movie.
                clearMovieInfo();
            }

            accountButton.setFocusable(false);
            settingsButton.setFocusable(false);
            playButton.setFocusable(false);
        } else {
            resumeLayout.setVisibility(View.GONE);
            //focus on menu
            accountButton.setFocusable(true);
            settingsButton.setFocusable(true);
            playButton.setFocusable(true);
            menuGrid.requestFocus();
        }
        menuGrid.requestFocus();
    }

    /**
     * Blanks only the four detail labels; the title and the cover image are left as they are.
     */
    public final void clearMovieInfo() {
        durationLabel.setText("");
        releaseDateLabel.setText("");
        genreLabel.setText("");
        descriptionLabel.setText("");
    }

    /**
     * On success it rebuilds movies, then favourites, then the resume panel, in the order
     * loadRecentMovie's fallback needs. The movies-grid visibility and focus ids set in onCreate
     * are not recomputed. On failure it opens the change-playlist screen and finishes this one.
     */
    @Override
    public final void finishLoading(boolean success) {
        loadingView.setVisibility(View.GONE);
        if (success) {
            Toast.makeText(this, "" + words.getPlaylist_reloaded_successfully(), Toast.LENGTH_SHORT).show();
            movies = buildMovieList();
            moviesAdapter.items = movies;
            moviesAdapter.notifyDataSetChanged();
            refreshFavorites();
            loadRecentMovie();
        } else {
            Toast.makeText(this, "" + words.getPlaylist_is_not_working(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, XCChangePlaylistActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Toggles the exit confirmation. An existing "fragment_exit" is removed; otherwise a new
     * dialog is shown whose answer goes to MovieInfoCallback.
     */
    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        Fragment existing = fragmentManager.findFragmentByTag("fragment_exit");
        if (existing != null) {
            ViewInflater.removeFragment(transaction, existing, false);
        } else {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                    words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo(), true);
            dialog.callback = new MovieInfoCallback(this);
            dialog.show(fragmentManager, "fragment_exit");
        }
    }


    /**
     * Shown when the chosen external player is not installed. It cannot be cancelled by touching
     * outside, and the callback value (1 or 2, the player type that failed) is passed to
     * ExternalPlayerOkListener.
     */
    public final void showExternalPlayerDialog(int callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());
        builder.setMessage(words.getWant_external_player());
        builder.setCancelable(false);

        builder.setPositiveButton(words.getOk(), new ExternalPlayerOkListener(this, callback, 0));
        builder.setNegativeButton(words.getCancel(), new DialogCancelListener(0));
        builder.create().show();
    }

    /**
     * Only key-down events are redirected. A handled case returns true to consume the key, and
     * everything else falls through to super, so the grids' own movement applies there.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (moviesGrid.hasFocus()) {
                            scrollView.smoothScrollTo(0, -100);
                            menuGrid.requestFocus();
                            return true;
                        } else if (menuGrid.hasFocus()) {
                            if (resumeLayout.getVisibility() == View.VISIBLE) {
                                resumeLayout.requestFocus();
                                return true;
                            } else {
                                // This tests the full query in recentMovies, which is empty
                                // exactly when favorites is.
                                if (recentMovies != null && recentMovies.size() > 0) {
                                    favoritesAdapter.focusable = true;
                                    favoritesAdapter.notifyDataSetChanged();
                                    favoritesGrid.requestFocus();
                                    return true;
                                } else {
                                    settingsButton.requestFocus();
                                    return true;
                                }
                            }
                        } else if (resumeLayout.hasFocus()) {
                            accountButton.setFocusable(true);
                            settingsButton.setFocusable(true);
                            playButton.setFocusable(true);
                            accountButton.requestFocus();
                            return true;
                        } else if (favoritesGrid.hasFocus() && favoritePosition < 3) {
                            accountButton.setFocusable(true);
                            settingsButton.setFocusable(true);
                            playButton.setFocusable(true);
                            accountButton.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // favorites must be non-null here; onCreate sets it through
                        // refreshFavorites before any key can arrive.
                        if ((accountButton.hasFocus() || playButton.hasFocus() || settingsButton.hasFocus()) && favorites.size() > 0) {
                            favoritesAdapter.focusable = true;
                            favoritesAdapter.notifyDataSetChanged();
                            favoritesGrid.requestFocus();
                            return true;
                        } else if (favoritesGrid.hasFocus() && favoritePosition > favorites.size() - 4) {
                            // Making the adapter unfocusable keeps its cells from taking focus
                            // again until a route into the grid sets it back to true.
                            favoritesAdapter.focusable = false;
                            favoritesAdapter.notifyDataSetChanged();
                            if (resumeLayout.getVisibility() == View.VISIBLE) {
                                resumeLayout.requestFocus();
                                return true;
                            } else {
                                menuGrid.requestFocus();
                                return true;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left column (positions 0, 3, 6) goes to the resume panel, with the top
                        // buttons disabled as loadRecentMovie does while the panel is shown.
                        if (favoritesGrid.hasFocus() && favoritePosition % 3 == 0) {
                            accountButton.setFocusable(false);
                            settingsButton.setFocusable(false);
                            playButton.setFocusable(false);
                            resumeLayout.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right from the panel is always consumed, so with no favourites focus
                        // simply stays on the panel.
                        if (resumeLayout.hasFocus()) {
                            if (favorites.size() > 0) {
                                accountButton.setFocusable(true);
                                settingsButton.setFocusable(true);
                                playButton.setFocusable(true);
                                favoritesAdapter.focusable = true;
                                favoritesAdapter.notifyDataSetChanged();
                                favoritesGrid.requestFocus();
                            }
                            return true;
                        }
                        break;
                    // Back is consumed on key-down, so super never receives it and the activity is
                    // not closed directly.
                    case KeyEvent.KEYCODE_BACK:
                        showExitDialog();
                        return true;
                    default:
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                break;
            default:
                break;

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.settings_button) {
            Intent intent = new Intent(this, XCSettingActivity.class);
            intentLauncher.launch(intent);
        } else if (view.getId() == R.id.button_account) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
            Fragment existing = fragmentManager.findFragmentByTag("fragment_account");
            if (existing != null) {
                ViewInflater.removeFragment(transaction, existing, true);
            } else {
                AccountInfoFragment accountFragment = new AccountInfoFragment();
                accountFragment.activity = this;
                accountFragment.show(fragmentManager, "fragment_account");
            }
        } else if (view.getId() == R.id.button_exit) {
            showExitDialog();
        } else if (view.getId() == R.id.recent_layout) {
            // Builds the stream URL, then dispatches on the player type. Type 0 opens the built-in
            // player for TV or mobile. Type 1 targets a fixed external package when AppHelper
            // finds it. Type 2 uses the external player AppHelper returns. Any other type does
            // nothing.
            if (selectedMovie != null) {
                int playerType = session.getPlayerType();
                if (isM3uMode) {
                    streamUrl = selectedMovie.getUrl();
                } else {
                    // In xc mode the URL is assembled from server, username, password, stream id
                    // and extension.
                    streamUrl = DateFormats.buildMovieUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), selectedMovie.getStream_id(), selectedMovie.getExtension());
                }
                if (playerType == 0) {
                    Intent playerIntent;
                    if (DateFormats.isTvDevice(this)) {
                        playerIntent = new Intent(this, XCMoviePlayerActivity.class);
                    } else {
                        playerIntent = new Intent(this, XCMobileMoviePlayer.class);
                    }
                    playerIntent.putExtra("name", selectedMovie.getName());
                    playerIntent.putExtra("stream_id", selectedMovie.getStream_id());
                    // Passes whatever the description label holds now, which stays empty or from
                    // an earlier movie if the info reply has not arrived yet.
                    playerIntent.putExtra("description", descriptionLabel.getText().toString());
                    startActivity(playerIntent);
                } else if (playerType == 1) {
                    if (AppHelper.findVlc(this) != null) {
                        String url = streamUrl;
                        selectedMovie.getName();
                        Uri uri = Uri.parse(url);
                        Intent vlcIntent = new Intent("android.intent.action.VIEW");
                        vlcIntent.setPackage("org.videolan.vlc");
                        vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                        vlcIntent.setFlags(268435456);
                        startActivity(vlcIntent);
                        return;
                    }

                    this.showExternalPlayerDialog(1);
                } else if (playerType == 2) {
                    ExternalPlayerInfo target = AppHelper.findExternalPlayer(this);
                    if (target == null) {
                        this.showExternalPlayerDialog(2);
                        return;
                    }

                    String packageName = target.packageName;
                    String className = target.className;
                    String url = streamUrl;
                    // If no activity matches the intent, the exception is swallowed and nothing is
                    // shown to the user.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent externalIntent = new Intent("android.intent.action.VIEW");
                        externalIntent.setPackage(packageName);
                        externalIntent.setClassName(packageName, className);
                        externalIntent.setDataAndType(uri, "application/x-mpegURL");
                        startActivity(externalIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        } else if (view.getId() == R.id.button_play) {
            // Reloads the saved playlist at the selected index. It resets the last update time to
            // 0, treats URLs containing "username" or accepted by isXtreamUrl as "xc", and treats
            // all others as "m3u". If the result list is empty, nothing is started and the loading
            // view stays visible.
            loadingView.setVisibility(View.VISIBLE);
            int index = DateFormats.getSelectedIndex(this);
            AppInfoModel model = session.getAppInfo();
            if (model.getResult().size() > 0) {
                // The index from getSelectedIndex must be within the result list, or get throws.
                AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) model.getResult().get(index);
                session.setLastUpdateTime(0L);
                if (urlModel.getUrl().contains("username")) {
                    session.setPlaylistType("xc");
                    openXcLogin(urlModel.getUrl(), words);
                } else {
                    if (DateFormats.isXtreamUrl(urlModel.getUrl())) {
                        session.setPlaylistType("xc");
                        openXcLogin(urlModel.getUrl(), words);
                    } else {
                        session.setPlaylistType("m3u");
                        loadM3uPlaylist(urlModel.getUrl(), words);
                    }
                }
            }
        }
    }

    /**
     * The order matters: session and mode flag first, then views and listeners, device-specific
     * layouts, menu, movies, the favourites adapter, refreshFavorites, loadRecentMovie and finally
     * the sync request.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_xc_home);

        AppHelper.init(this);
        session = new AccountSession(this);
        appInfo = session.getAppInfo();

        userKey = session.getDeviceType() + "_" + PurpleApp.appCode;

        // Any type other than "xc" in any letter case counts as M3U.
        isM3uMode = !session.getPlaylistType().equalsIgnoreCase("xc");

        loadingView = (GifImageView) findViewById(R.id.loading_gif);
        timeText = (TextView) findViewById(R.id.text_time);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        ConstraintLayout topLayout = (ConstraintLayout) findViewById(R.id.top_layout);
        menuGrid = (LiveHorizontalGridView) findViewById(R.id.grid_home_menu);
        moviesGrid = (LiveHorizontalGridView) findViewById(R.id.grid_last_added_movies);
        favoritesGrid = (LiveVerticalGridView) findViewById(R.id.grid_channels_fav);

        lastAddedLabel = (TextView) findViewById(R.id.text_last_added);
        favoriteChannelsLabel = (TextView) findViewById(R.id.text_favorite_channels);
        extraLabel = (TextView) findViewById(R.id.button_extra_private);

        movieTitleLabel = (TextView) findViewById(R.id.text_movie_title);
        releaseDateLabel = (TextView) findViewById(R.id.text_release_date);
        durationLabel = (TextView) findViewById(R.id.text_movie_duration);
        genreLabel = (TextView) findViewById(R.id.text_movie_genre);
        descriptionLabel = (TextView) findViewById(R.id.movie_description);
        playLabel = (TextView) findViewById(R.id.play_text);
        coverImage = (RoundedImageView) findViewById(R.id.movie_thumb);

        resumeLayout = (RelativeLayout) findViewById(R.id.recent_layout);
        accountButton = (ImageButton) findViewById(R.id.button_account);
        settingsButton = (ImageButton) findViewById(R.id.settings_button);
        playButton = (ImageButton) findViewById(R.id.button_play);
        exitButton = (ImageButton) findViewById(R.id.button_exit);

        accountButton.setOnFocusChangeListener(this);
        settingsButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);

        accountButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        resumeLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        menuGrid.setSelectedPosition(0);
        // TV devices keep the custom grids and hide the exit button; phones swap in standard
        // layout managers. The favourites grid uses three columns either way.
        if (DateFormats.isTvDevice(this)) {
            exitButton.setVisibility(View.GONE);
            exitButton.setFocusable(false);
            exitButton.setClickable(false);
            menuGrid.setPreserveFocusAfterLayout(true);

            // The one-element array gives each selection listener a mutable slot that outlives a
            // single callback.
            final View[] focusedView = {null};
            menuGrid.setOnChildViewHolderSelectedListener(new SelectionListener(10, focusedView));

            moviesGrid.setLoop(false);
            moviesGrid.setPreserveFocusAfterLayout(true);

            final View[] focusedView2 = {null};
            moviesGrid.setOnChildViewHolderSelectedListener(new SelectionListener(11, focusedView2));

            favoritesGrid.setNumColumns(3);

            favoritesGrid.setPreserveFocusAfterLayout(true);
            final View[] focusedView3 = {null};
            favoritesGrid.setOnChildViewHolderSelectedListener(new SelectionListener(12, focusedView3));
        } else {
            exitButton.setVisibility(View.VISIBLE);
            menuGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            favoritesGrid.setLayoutManager(new GridLayoutManager(this, 3));
            moviesGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        handler.post(pendingAction);

        loadingView.setVisibility(View.GONE);

        buildMenu();

        menuAdapter = new PlayerController(this, menuItems, new HomeItemClickHandler(this, 0));
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setSelectedPosition(0);

        movies = buildMovieList();
        moviesAdapter = new ListAdapter(this, movies, new HomeItemClickHandler(this, 1));
        moviesGrid.setAdapter(moviesAdapter);

        // With no latest movies, the row and its label are hidden and down from the menu stays on
        // the menu. refreshFavorites has not run yet at this point, so recentMovies is still null
        // and the up target set here is the settings button.
        if (movies == null || movies.size() == 0) {
            moviesGrid.setVisibility(View.GONE);
            lastAddedLabel.setVisibility(View.GONE);

            menuGrid.setNextFocusDownId(R.id.grid_home_menu);
            favoritesGrid.setNextFocusDownId(R.id.grid_home_menu);

            if (recentMovies != null && recentMovies.size() > 0) {
                menuGrid.setNextFocusUpId(R.id.grid_channels_fav);
            } else {
                menuGrid.setNextFocusUpId(R.id.settings_button);
            }
        } else {
            menuGrid.setNextFocusDownId(R.id.grid_last_added_movies);
            moviesGrid.setNextFocusUpId(R.id.grid_home_menu);
        }


        // The favourites adapter must exist before refreshFavorites, which writes its channel list
        // and attaches it to the grid.
        ArrayList initialChannels = new ArrayList();
        favoritesAdapter = new ChannelAdapter2();
        favoritesAdapter.activity = this;
        favoritesAdapter.channels = initialChannels;
        favoritesAdapter.source = new HomeItemClickHandler(this, 2);
        favoritesAdapter.focusable = false;
        favoritesAdapter.notifyDataSetChanged();

        refreshFavorites();

        loadRecentMovie();

        // Runs only while the app info reports parent_synced as 0. Each field combines the
        // device's ANDROID_ID with the time or userKey, is run through CodecUtils, and has line
        // breaks stripped so it fits a single request value.
        if (appInfo.getParent_synced() == 0) {
            // Not synced yet: send encoded device identifiers
            String apiUrl = CodecUtils.buildSyncUrl(session.getDeviceId(), session.getDeviceKey(), "vu_tv", PurpleApp.appCode);
            long now = System.currentTimeMillis();
            // The time is appended as text twice; for example, now = 1000 appends "1000" and then
            // "2000".
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + now + now * 2;
            androidId = CodecUtils.encode(androidId);
            androidId = androidId.replaceAll("[\\n\\r]", "");
            String androidInfo = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "___" + userKey;
            androidInfo = CodecUtils.encode(androidInfo);
            androidInfo = androidInfo.replaceAll("[\\n\\r]", "");

            String androidInfo2 = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "___" + userKey + "__" + now;
            androidInfo2 = CodecUtils.encode(androidInfo2);
            androidInfo2 = androidInfo2.replaceAll("[\\n\\r]", "");

            String xor = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            xor = CodecUtils.encode(xor + now);
            xor = xor.replaceAll("[\\n\\r]", "");

            String subscription_hash = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            subscription_hash = CodecUtils.encode(subscription_hash);
            subscription_hash = subscription_hash.replaceAll("[\\n\\r]", "");

            String cipher = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            cipher = CodecUtils.digest(cipher);
            cipher = cipher.replaceAll("[\\n\\r]", "");

            // 1000 is the request code handed to PlaylistRequest; replies go to this activity's
            // empty onResponse.
            PlaylistRequest jsonRequest = new PlaylistRequest(this, 1000);
            jsonRequest.send(CodecUtils.encodePayload(apiUrl), (String) AppHelper.getServerUrls().get(PurpleApp.serverIndex), androidId, androidInfo, androidInfo2, xor, subscription_hash, cipher);
            jsonRequest.listener = this;
        }
    }

    /**
     * Only the account, settings and play buttons are registered. A focused button is drawn at
     * full size with the menuFocused tint, and an unfocused one at 0.9 scale with the textNormal
     * tint.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.button_account) {
            if (hasFocus) {
                accountButton.setScaleX(1.0f);
                accountButton.setScaleY(1.0f);
                accountButton.setColorFilter(this.getResources().getColor(R.color.menuFocused));
                accountButton.setColorFilter(this.getResources().getColor(R.color.menuFocused));
                return;
            }

            accountButton.setScaleY(0.9f);
            accountButton.setScaleX(0.9f);
            accountButton.setColorFilter(this.getResources().getColor(R.color.textNormal));
            accountButton.setColorFilter(this.getResources().getColor(R.color.textNormal));
        } else if (view.getId() == R.id.settings_button) {
            if (hasFocus) {
                settingsButton.setScaleX(1.0f);
                settingsButton.setScaleY(1.0f);
                settingsButton.setColorFilter(this.getResources().getColor(R.color.menuFocused));
                settingsButton.setColorFilter(this.getResources().getColor(R.color.menuFocused));
                return;
            }

            settingsButton.setScaleY(0.9f);
            settingsButton.setScaleX(0.9f);
            settingsButton.setColorFilter(this.getResources().getColor(R.color.textNormal));
            settingsButton.setColorFilter(this.getResources().getColor(R.color.textNormal));
        } else if (view.getId() == R.id.button_play) {
            if (hasFocus) {
                playButton.setScaleX(1.0f);
                playButton.setScaleY(1.0f);
                playButton.setColorFilter(this.getResources().getColor(R.color.menuFocused));
                playButton.setColorFilter(this.getResources().getColor(R.color.menuFocused));
                return;
            }

            playButton.setScaleY(0.9f);
            playButton.setScaleX(0.9f);
            playButton.setColorFilter(this.getResources().getColor(R.color.textNormal));
            playButton.setColorFilter(this.getResources().getColor(R.color.textNormal));
        }
    }
}
