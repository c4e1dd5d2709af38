/*
 * Runs the live TV screen: a category grid and a channel grid beside a Media3 ExoPlayer, plus a
 * fullscreen mode with a controls panel and a catch-up panel, most of it driven by remote-control
 * keys in dispatchKeyEvent. onCreate binds the views, builds the data source factory and track
 * parameters, picks the starting category and channel from the intent, and starts playback; that
 * order matters because playStream reads those fields and applyFullscreenLayout reads
 * channelAdapter. Channel changes go through selectChannel, which builds the stream URL from the
 * session or the m3u entry, drops the old player and has playStream build a new one. Shared index
 * fields (categoryIndex, channelIndex, catchUpIndex, panelState) and one Handler carry state
 * between key handling, clicks, and the countdown, EPG and progress tasks. The lifecycle methods
 * release the player when the screen goes away and replay streamUrl when it returns.
 */
package com.ib.player.xc.activities;

import tasks.EpgLoadTask;

import app.view.ViewInflater;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import callbacks.ChannelLockListener;

import favorites.FavoriteCallback;

import app.list2.EpgListAdapter;

import app.menu.CategoryFilters;

import app.ui.ChannelSearchFragment;
import app.ui.ConfirmDialogFragment;
import app.ui.EpgDialog;
import app.ui.PinDialog;
import app.ui.SelectionListener;

import session.AccountSession;
import app.common.DateFormats;

import app.category.ApiService;
import app.category.TaggedWrapper;

import app.util.AppHelper;
import utils.PlayerFactory;

import app.data.CatchUpEpgCallback;
import app.data.ClockProgressRunnable;
import app.data.CountdownRunnable;
import app.data.EpgChannelCallback;
import app.data.LiveChannelListener;
import app.data.LiveSearchWatcher;
import app.data.PlayerEventForwarder;
import app.data.PlayerEventListener2;
import app.data.SelectionCallback;

import app.list2.CategoryAdapter;
import app.list2.ChannelAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveVerticalGridView;
import com.ib.player.xc.model.CatchUpEpg;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.base.BaseActivity;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import strings.TextUtils2;

import androidx.media3.common.util.Util;

import androidx.media3.ui.TrackSelectionDialogBuilder;

import states.StringBuilders;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.common.C;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class XCLiveActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Besides being the fallback channel position, this value resets typedChannelNumber and is the
     * mode number given to the number-switch CountdownRunnable.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * MODE_AUTO is stored in epgRequestMode and passed to PIN prompts raised by channel stepping
     * and to FavoriteCallback; MODE_DIRECT is stored in numberSwitchMode and passed to
     * ChannelLockListener.
     */
    private static final int MODE_AUTO = 1;
    private static final int MODE_DIRECT = 2;
    /**
     * These are the two values this class writes into panelState; the field's initial value of 2
     * equals PANEL_CHANNELS.
     */
    private static final int PANEL_CHANNELS = 2;
    private static final int PANEL_CATEGORIES = 3;

    public ConstraintLayout rootLayout, searchPanel, controlsPanel, channelListPanel, catchUpPanel;
    public ImageButton epgButton, moviesButton, seriesButton, favoriteIcon, categorySearchButton,
            prevButton, rewindButton, playPauseButton,
            fastForwardButton, nextButton, subtitleShortcut, audioShortcut, hiddenButton, subtitleButton, audioButton;
    public TextView subtitleLabel, audioLabel, seriesLabel, favoritesLabel, searchLabel, timeLabel,
            moviesLabel, epgLabel, nextChannelLabel, previousChannelLabel, currentProgramTime,
            currentProgramTitle, nextProgramTime, nextProgramTitle, liveTvTitle,
            channelInfoText, dateText, titleText, channelNameText, numberInputText;

    public TextView catchUpTitle, seekTimeText, progressTimeText;
    /** The video size of the stream, written by PlayerEventForwarder. */
    public TextView resolutionView;
    public Button searchButton, favoriteButton, catchUpButton;
    public EditText categorySearch, channelSearch;
    public ImageView channelLogo, loadingImage;
    public SeekBar epgProgressBar;
    public SeekBar seekBar;

    public LiveVerticalGridView categoryGrid, channelGrid;
    public RecyclerView epgList;
    public PlayerView playerView;
    public View overlayView;
    public ExoPlayer player;


    /**
     * showChannelInfo copies this into dateText; nothing in this class changes it from the empty
     * default.
     */
    public String currentDate = "";
    /**
     * fullscreenMode chooses between the grid layout and the fullscreen player in almost every key
     * and click branch; m3uMode is true when the session playlist type is anything other than
     * "xc", and it switches how stream URLs, adult checks and EPG loading work.
     */
    public boolean fullscreenMode = false, m3uMode = false;
    /**
     * categoryIndex and channelIndex point at the playing category and channel; categoryScroll and
     * channelScroll are paging positions moved in steps of 10 by the fast-forward and rewind keys,
     * and channelScroll is also the row the list-mode favorite actions act on; typedDigits and
     * typedChannelNumber hold the number being entered with the digit keys.
     */
    public int categoryIndex = 0, channelIndex = 0, categoryScroll = 0, channelScroll = 0,
            typedChannelNumber = 0, selectedIndex = 0, panelState = 2;
    /**
     * streamUrl is the last URL handed to playStream, live or catch-up, and resumePlayback replays
     * it after a lifecycle release; streamId starts empty and is set by selectChannel.
     */
    public String streamUrl, streamId = "", channelName, typedDigits = "";

    /**
     * dataSourceFactory and trackParameters are built once in onCreate and reused by every player
     * that playStream creates, while trackSelector is replaced on each playStream call.
     */
    public DataSource.Factory dataSourceFactory;
    public TrackSelectionParameters trackParameters;
    public DefaultTrackSelector trackSelector;
    public AccountSession session;
    public WordModels words;

    /**
     * Each of these fields keeps the latest runnable of its kind, so callers can remove it from
     * handler before starting a replacement.
     */
    public EpgLoadTask epgLoadTask;
    public CountdownRunnable hideControlsTask;
    public CountdownRunnable numberSwitchTask;
    /**
     * Both are built with the activity and a mode number; progressUpdater is reposted 100 ms after
     * catch-up playback starts or a seek ends, and startupTask is posted once from onCreate.
     */
    public final ClockProgressRunnable progressUpdater = new ClockProgressRunnable(this, 1);
    public final ClockProgressRunnable startupTask = new ClockProgressRunnable(this, 0);
    /**
     * categories is PurpleApp.liveCategories; channels is the Realm query result for the selected
     * category, indexed by channelIndex and channelScroll.
     */
    public ArrayList<CategoryModel> categories;
    public RealmResults<EPGChannel> channels;
    public EpgListAdapter epgAdapter;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;

    /**
     * currentChannel is null until selectChannel runs, and the favorite, catch-up and EPG buttons
     * check it before acting.
     */
    public EPGChannel currentChannel, pendingChannel;

    public final Handler handler = new Handler();
    /**
     * controlsTimeout is set to 10 every time the hide countdown restarts; epgRequestMode and
     * numberSwitchMode are set just before their tasks run.
     */
    public int controlsTimeout, epgRequestMode, numberSwitchMode;
    /**
     * catchUpEpgs holds CatchUpEpg entries that catchUpIndex walks through while catchUpMode is
     * on.
     */
    public List catchUpEpgs = new ArrayList(), epgItems;
    public boolean catchUpMode = false;
    public int catchUpIndex = 0;
    public ConfirmDialogFragment exitDialog;
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires; the live search and catch-up screens are both opened through
     * it, and their results reach LiveChannelListener.
     */
    public final ActivityResultLauncher<Intent> searchLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveChannelListener(this));

    /**
     * Rewind and fast-forward add 60 to this and multiply by 1000, giving a jump of 60,000 ms,
     * then reset it to 0 so each press moves the same distance.
     */
    public long seekOffsetMinutes = 0;

    /**
     * Asks the server for the short EPG of one stream with the session credentials; the reply is
     * handled asynchronously by CatchUpEpgCallback, and an exception thrown while sending clears
     * the EPG list and panel through setEpgItems(null).
     */
    public final void loadChannelEpg(String streamId) {
        try {
            ApiService.create(session.getServerUrl()).getShortEpg(session.getUsername(), session.getPassword(), streamId).enqueue(new CatchUpEpgCallback(this));
        } catch (Exception ex) {
            setEpgItems(null);
        }
    }

    /**
     * Leaves for the movie screen only when the shared movie category list has entries; the player
     * is released first and this activity finished so playback does not continue behind the new
     * screen, otherwise a toast is shown.
     */
    public final void openMovies() {
        if (!PurpleApp.movieCategories.isEmpty()) {
            releasePlayer();
            startActivity(new Intent(this, XCMovieActivity.class));
            finish();
        } else {
            Toast.makeText(this, words.getNo_movies(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as openMovies, gated on the shared series category list.
     */
    public final void openSeries() {
        if (!PurpleApp.seriesCategories.isEmpty()) {
            releasePlayer();
            startActivity(new Intent(this, XCSeriesActivity.class));
            finish();
        } else {
            Toast.makeText(this, words.getNo_series(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In m3u mode the category name is lowercased and matched with contains, so upper and lowercase
     * occurrences count. In XC mode the category id must be in CategoryFilters.cachedRows.
     */
    public final boolean isAdultChannel(String categoryId, String categoryName) {
        // For example, a category named "Adult Movies" becomes "adult movies", which contains
        // "adult", so the channel counts as adult; categoryId is not consulted in this mode, and
        // categoryName must be non-null here because toLowerCase is called on it.
        if (m3uMode) {
            categoryName = categoryName.toLowerCase(Locale.ROOT);
            return categoryName.contains("adult") || categoryName.contains("xxx") || categoryName.contains("porn");
        } else {
            // In XC mode the name is not consulted.
            return CategoryFilters.cachedRows.contains(categoryId);
        }
    }

    /**
     * Sets the countdown back to 10 and runs a fresh task at once, overwriting hideControlsTask;
     * callers remove the previous task from handler first, so an earlier pending run does not stay
     * scheduled beside the new one.
     */
    public final void scheduleHideControls() {
        controlsTimeout = 10;
        hideControlsTask = new CountdownRunnable(this, 1);
        hideControlsTask.run();
    }

    /**
     * Steps to the next channel of the current category and wraps from last to first, so with 5
     * channels index 4 goes to 0.
     */
    public final void nextChannel() {
        if (channelIndex < (channels.size() - 1)) {
            channelIndex++;
        } else {
            channelIndex = 0;
        }
        String categoryId = ((CategoryModel) this.categories.get(categoryIndex)).getId();
        // In the "all_id" category an adult channel goes to the PIN prompt instead of playing, and
        // none of the UI updates in the else branch run.
        if (categoryId.equalsIgnoreCase("all_id") && isAdultChannel(((EPGChannel) channels.get(channelIndex)).getCategory_id(), ((EPGChannel) channels.get(channelIndex)).getCategory_name())) {
            promptChannelLock((EPGChannel) channels.get(channelIndex), channelIndex, MODE_AUTO);
        } else {
            selectChannel((EPGChannel) channels.get(channelIndex));
            // XC mode cancels any pending EPG load and starts one for the streamId that
            // selectChannel just set; m3u mode clears the EPG instead.
            if (!m3uMode) {
                handler.removeCallbacks(epgLoadTask);
                scheduleEpgLoad(streamId);
            } else {
                setEpgItems(null);
            }
            showChannelInfo(channelIndex);
            // Stepping reveals the controls panel and restarts its hide countdown so the new
            // channel details stay on screen for a while.
            if (controlsPanel.getVisibility() == controlsPanel.GONE) {
                controlsPanel.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
            channelNameText.setText(channelName);
            // Keeps the grid's selected row in step with channelIndex.
            channelGrid.setSelectedPosition(channelIndex);
        }
    }

    /**
     * Moves forward in the catch-up list only while catchUpMode is on and stops at the last entry.
     * The index advances even when the entry has no archive; then nothing new plays, so going from
     * index 2 to 3 with has_archive 0 leaves the old stream running and the next press tries 4.
     */
    public final void nextCatchUp() {
        if (catchUpMode) {
            if (catchUpIndex < catchUpEpgs.size() - 1) {
                catchUpIndex = catchUpIndex + 1;
                if (((CatchUpEpg) catchUpEpgs.get(catchUpIndex)).getHas_archive() == 1) {
                    playCatchUp(catchUpIndex);
                }
            }
        }
    }

    /**
     * Mirror of nextChannel that wraps from first to last, so index 0 in a list of 5 goes to 4;
     * the lock check and UI updates match nextChannel.
     */
    public final void previousChannel() {
        if (channelIndex > 0) {
            channelIndex--;
        } else {
            channelIndex = channels.size() - 1;
        }
        String categoryId = ((CategoryModel) this.categories.get(categoryIndex)).getId();
        if (categoryId.equalsIgnoreCase("all_id") && isAdultChannel(((EPGChannel) channels.get(channelIndex)).getCategory_id(), ((EPGChannel) channels.get(channelIndex)).getCategory_name())) {
            promptChannelLock((EPGChannel) channels.get(channelIndex), channelIndex, MODE_AUTO);
        } else {
            selectChannel((EPGChannel) channels.get(channelIndex));
            if (!m3uMode) {
                handler.removeCallbacks(epgLoadTask);
                scheduleEpgLoad(streamId);
            } else {
                setEpgItems(null);
            }
            showChannelInfo(channelIndex);
            channelNameText.setText(channelName);
            if (controlsPanel.getVisibility() == controlsPanel.GONE) {
                controlsPanel.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
            channelGrid.setSelectedPosition(channelIndex);
        }
    }

    /**
     * Mirror of nextCatchUp that stops at index 0.
     */
    public final void previousCatchUp() {
        if (catchUpMode) {
            if (catchUpIndex > 0) {
                catchUpIndex = catchUpIndex - 1;
                if (((CatchUpEpg) catchUpEpgs.get(catchUpIndex)).getHas_archive() == 1) {
                    playCatchUp(catchUpIndex);
                }
            }
        }
    }

    /**
     * A null channel is ignored. The id, name and favorite state are copied into fields, and the
     * URL is the m3u entry's own URL or one built by DateFormats.buildStreamUrl from the session
     * server, credentials, stream id and format.
     */
    public final void selectChannel(EPGChannel epgChannel) {
        if (epgChannel != null) {
            currentChannel = epgChannel;
            streamId = currentChannel.getStream_id();
            channelName = currentChannel.getName();
            updateFavoriteButton(currentChannel.isIs_favorite());
            if (m3uMode) {
                streamUrl = currentChannel.getUrl();
            } else {
                streamUrl = DateFormats.buildStreamUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), streamId, session.getStreamFormat());
            }
            // Catch-up streams are requested by channel name only when the current category id is
            // not in CategoryFilters.cachedRows and the channel is not adult.
            String categoryId = ((CategoryModel) this.categories.get(categoryIndex)).getId();
            Boolean m3u = CategoryFilters.cachedRows.contains(categoryId);
            if (!m3u && !isAdultChannel(epgChannel.getCategory_id(), epgChannel.getCategory_name())) {
                TaggedWrapper realmInstance = TaggedWrapper.getRealmInstance();
                String name = currentChannel.getName();
                realmInstance.requestCatchUpStreams(name, true, new LiveChannelListener(this));
            }
            // releasePlayer nulls player first, so playStream's own release check finds nothing
            // left to release.
            releasePlayer();
            playStream(streamUrl);
        }
    }

    /**
     * Does nothing when the catch-up list is empty; pos must be a valid index. The URL comes from
     * the entry's getUrl with the session data and the current streamId, so streamId has to belong
     * to the channel whose archive list was loaded.
     */
    public final void playCatchUp(int pos) {
        if (catchUpEpgs.size() > 0) {
            catchUpTitle.setText(AppHelper.formatTitle(((CatchUpEpg) this.catchUpEpgs.get(pos)).getTitle()));
            streamUrl = ((CatchUpEpg) this.catchUpEpgs.get(pos)).getUrl(this.session.getServerUrl(), this.session.getUsername(), this.session.getPassword(), this.streamId, this.session.getStreamFormat());
            releasePlayer();
            playStream(streamUrl);
            // After playback starts, the catch-up panel is shown, its hide countdown restarted,
            // play/pause focused so the center key can pause, and the progress updater rescheduled
            // 100 ms later.
            catchUpPanel.setVisibility(View.VISIBLE);
            CountdownRunnable hideControlsTask = this.hideControlsTask;
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
            playPauseButton.requestFocus();
            handler.removeCallbacks(this.progressUpdater);
            ClockProgressRunnable progressUpdater = this.progressUpdater;
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Builds a new ExoPlayer on every call after releasing any previous one. It needs
     * dataSourceFactory and trackParameters, which onCreate sets before the first channel is
     * selected.
     */
    public final void playStream(String streamUrl) {
        if (this.player != null) {
            this.player.release();
        }
        if (this.loadingImage.getVisibility() == View.VISIBLE) {
            this.loadingImage.setVisibility(View.GONE);
        }
        // Media3 infers the content type from the URL and returns a null MIME type for URLs it
        // cannot classify, which leaves the type unset for the player to detect.
        String contentType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)));
        MediaItem.Builder mediaBuilder = new MediaItem.Builder();
        mediaBuilder.setUri(Uri.parse(streamUrl)).setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build()).setMimeType(contentType);
        MediaItem mediaItem = mediaBuilder.build();
        // A new track selector takes the saved parameters each time, so subtitle settings carry
        // over between channels.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParameters);

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        // The DRM provider gets its HTTP data source from PlayerFactory, while media loading uses
        // the shared dataSourceFactory.
        DefaultDrmSessionManagerProvider loadErrorPolicy = new DefaultDrmSessionManagerProvider();
        loadErrorPolicy.setDrmHttpDataSourceFactory(PlayerFactory.buildRequestFactory(this));

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(this.dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(loadErrorPolicy);

        ExoPlayer.Builder playerBuilderWithMedia = playerBuilder.setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector);
        playerBuilderWithMedia.setRenderersFactory(PlayerFactory.buildRenderersFactory(this, true));

        this.player = playerBuilderWithMedia.build();
        this.player.setTrackSelectionParameters(this.trackParameters);
        // PlayerEventForwarder, which writes resolutionView, and PlayerEventListener2 receive
        // player events; EventLogger adds logging.
        PlayerEventForwarder playerEventForwarder = new PlayerEventForwarder(this, 0);
        this.player.addAnalyticsListener(playerEventForwarder);
        PlayerEventListener2 playerEventListener = new PlayerEventListener2(this);
        this.player.addListener(playerEventListener);
        EventLogger eventLogger = new EventLogger();
        this.player.addAnalyticsListener(eventLogger);
        // The true argument lets the player manage audio focus itself.
        this.player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        this.player.setPlayWhenReady(true);
        // The view and all listeners are attached before prepare, so they see the first events of
        // the new stream.
        this.playerView.setPlayer(this.player);
        this.player.setMediaItem(mediaItem);
        this.player.prepare();
        this.player.play();
    }

    /**
     * Returns at once when there is no player, so the repeated calls from navigation and lifecycle
     * methods do nothing extra; the view is detached after release so it does not keep the
     * released instance.
     */
    public final void releasePlayer() {
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /**
     * Entry 0 fills the current programme and entry 1 the next one. Each start time is the parsed
     * start plus PurpleApp.timeOffset, so a 20:00 start with an offset of 3,600,000 ms shows as
     * 21:00.
     */
    public final void showEpgInfo(List epgItems) {
        if (epgItems != null && epgItems.size() > 0) {
            currentProgramTitle.setText(AppHelper.formatTitle(((CatchUpEpg) epgItems.get(0)).getTitle()));
            TextView currentProgramTime = this.currentProgramTime;
            String dateFormat = DateFormats.getTimePattern(this);
            long startTimeMillis = AppHelper.parseDate(((CatchUpEpg) epgItems.get(0)).getStart()).getTime() + PurpleApp.timeOffset;
            currentProgramTime.setText(AppHelper.formatTime(startTimeMillis, dateFormat));
            // The entry's progress goes straight into the bar, whose maximum onCreate sets to 100.
            epgProgressBar.setProgress(((CatchUpEpg) epgItems.get(0)).getProgress());
            if (epgItems.size() > 1) {
                nextProgramTitle.setText(AppHelper.formatTitle(((CatchUpEpg) epgItems.get(1)).getTitle()));
                TextView nextProgramTime = this.nextProgramTime;
                String dateFormat2 = DateFormats.getTimePattern(this);
                long startTimeMillis2 = AppHelper.parseDate(((CatchUpEpg) epgItems.get(1)).getStart()).getTime() + PurpleApp.timeOffset;
                nextProgramTime.setText(AppHelper.formatTime(startTimeMillis2, dateFormat2));
            } else {
                nextProgramTime.setText("");
                nextProgramTitle.setText(words.getNo_information());
            }
        } else {
            currentProgramTime.setText(words.getNo_information());
            currentProgramTitle.setText("");
            epgProgressBar.setProgress(0);
            nextProgramTime.setText("");
            nextProgramTitle.setText(words.getNo_information());
        }
    }

    /**
     * The three list-mode buttons are focusable only while the user is on them: DPAD_RIGHT from
     * the channel grid turns them on, DPAD_LEFT from the catch-up button turns them off, and
     * onCreate starts with them off.
     */
    public final void setButtonsFocusable(boolean focusable) {
        catchUpButton.setFocusable(focusable);
        favoriteButton.setFocusable(focusable);
        searchButton.setFocusable(focusable);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled; up events and unconsumed downs go to super, which
        // performs the default focus moves, so each return true here stops that default.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Every key except Back is handled in this branch; Back is handled in the last else
            // branch.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (!fullscreenMode) {
                            // DPAD_UP at the top of either grid (scroll position 0) moves focus
                            // into that grid's search box, made focusable just for this; up from
                            // the three list-mode buttons is swallowed.
                            if (!categoryGrid.hasFocus() || categoryScroll != 0) {
                                if (channelGrid.hasFocus() && channelScroll == 0) {
                                    channelSearch.setFocusable(true);
                                    channelSearch.requestFocus();
                                    return true;
                                } else if (catchUpButton.hasFocus() || favoriteButton.hasFocus() || searchButton.hasFocus()) {
                                    return true;
                                }
                            } else {
                                categorySearch.setFocusable(true);
                                categorySearch.requestFocus();
                                return true;
                            }
                        } else if (!catchUpMode) {
                            int nextPanel = StringBuilders.nextPanel(panelState);
                            if (nextPanel == 0 || nextPanel == 1) {
                                controlsPanel.setVisibility(View.GONE);
                                return true;
                            } else if (nextPanel == 2) {
                                panelState = PANEL_CHANNELS;
                                setCategoryPanelVisible(false);
                            }
                        }
                    } else if (keyCode != 166) {
                        if (keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) {
                            // DPAD_RIGHT in list mode goes from an empty category search or from
                            // the category grid to the channel grid, and from the channel grid to
                            // the catch-up button.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (!fullscreenMode) {
                                    if (categorySearch.hasFocus() && categorySearch.getText().toString().isEmpty()) {
                                        categorySearch.setFocusable(false);
                                        channelGrid.requestFocus();
                                        return true;
                                    } else if (categoryGrid.hasFocus()) {
                                        categorySearch.setFocusable(false);
                                        channelGrid.requestFocus();
                                        return true;
                                    } else if (channelGrid.hasFocus()) {
                                        setButtonsFocusable(true);
                                        catchUpButton.requestFocus();
                                        return true;
                                    }
                                } else if (!catchUpMode) {
                                    if (panelState == PANEL_CHANNELS) {
                                        nextChannel();
                                    } else if (audioShortcut.hasFocus()) {
                                        return true;
                                    }
                                }
                            } else if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                                // DPAD_CENTER in fullscreen leaves fullscreen when the controls
                                // are hidden, or in catch-up mode reopens a hidden catch-up panel
                                // with play/pause focused; otherwise the key falls through to the
                                // default click.
                                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                    if (fullscreenMode) {
                                        if (!catchUpMode) {
                                            if (controlsPanel.getVisibility() == View.GONE) {
                                                fullscreenMode = false;
                                                applyFullscreenLayout();
                                                return true;
                                            }
                                        } else if (catchUpPanel.getVisibility() == View.GONE) {
                                            catchUpPanel.setVisibility(View.VISIBLE);
                                            playPauseButton.requestFocus();
                                            handler.removeCallbacks(hideControlsTask);
                                            scheduleHideControls();
                                            return true;
                                        }
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_0) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        if (!typedDigits.isEmpty()) {
                                            typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "0");
                                            typedChannelNumber = Integer.parseInt(typedDigits);
                                            switchToTypedChannel();
                                        }
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_1) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "1");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_2) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "2");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_3) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "3");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_4) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "4");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_5) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "5");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_6) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "6");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_7) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "7");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_8) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "8");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_9) {
                                    if (!catchUpMode) {
                                        if (numberInputText.getVisibility() == View.GONE) {
                                            numberInputText.setVisibility(View.VISIBLE);
                                        }
                                        typedDigits = TextUtils2.appendDigit(new StringBuilder(), typedDigits, "9");
                                        typedChannelNumber = Integer.parseInt(typedDigits);
                                        switchToTypedChannel();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                                    if (!fullscreenMode) {
                                        if (categoryGrid.hasFocus()) {
                                            if (categoryScroll < categories.size() - 11) {
                                                categoryScroll += 10;
                                                categoryGrid.setSelectedPosition(categoryScroll);
                                            }
                                        } else if (channelGrid.hasFocus()) {
                                            if (channelScroll < channels.size() - 11) {
                                                channelScroll += 10;
                                                channelGrid.setSelectedPosition(channelScroll);
                                            }
                                        }
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                                    if (!fullscreenMode) {
                                        if (categoryGrid.hasFocus()) {
                                            if (categoryScroll > 10) {
                                                categoryScroll -= 10;
                                                categoryGrid.setSelectedPosition(categoryScroll);
                                            }
                                        } else if (channelGrid.hasFocus()) {
                                            if (channelScroll > 10) {
                                                channelScroll -= 10;
                                                channelGrid.setSelectedPosition(channelScroll);
                                            }
                                        }
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                                    openMovies();
                                } else if (keyCode == KeyEvent.KEYCODE_PROG_GREEN) {
                                    openSeries();
                                } else if (keyCode != KeyEvent.KEYCODE_F5 && keyCode != KeyEvent.KEYCODE_PROG_YELLOW) {
                                    if (keyCode == KeyEvent.KEYCODE_F6 || keyCode == 186) {
                                        releasePlayer();
                                        Intent intent = new Intent(this, XCSearchActivity.class);
                                        intent.putExtra("is_live", true);
                                        this.searchLauncher.launch(intent);
                                    }
                                } else if (fullscreenMode) {
                                    if (currentChannel != null && !catchUpMode) {
                                        toggleFavorite(currentChannel, channelIndex);
                                        updateFavoriteButton(!currentChannel.isIs_favorite());
                                        if (!currentChannel.isIs_favorite()) {
                                            Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else if (channels.size() > 0) {
                                    EPGChannel epgChannel = (EPGChannel) channels.get(channelScroll);
                                    if (epgChannel != null) {
                                        toggleFavorite(epgChannel, channelScroll);
                                        updateFavoriteButton(!epgChannel.isIs_favorite());
                                        if (!epgChannel.isIs_favorite()) {
                                            Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else if (!fullscreenMode) {
                                if (catchUpButton.hasFocus()) {
                                    setButtonsFocusable(false);
                                    channelGrid.requestFocus();
                                    return true;
                                } else if (channelGrid.hasFocus()) {
                                    categoryGrid.requestFocus();
                                    categoryGrid.setSelectedPosition(categoryIndex);
                                    return true;
                                }
                            } else if (!catchUpMode) {
                                if (panelState == PANEL_CHANNELS) {
                                    previousChannel();
                                } else if (epgButton.hasFocus()) {
                                    return true;
                                }
                            }
                        } else if (fullscreenMode) {
                            if (catchUpMode) {
                                previousCatchUp();
                            } else {
                                previousChannel();
                            }
                        }
                    } else if (fullscreenMode) {
                        if (catchUpMode) {
                            nextCatchUp();
                        } else {
                            nextChannel();
                        }
                    }
                } else if (!fullscreenMode) {
                    if (channelSearch.hasFocus()) {
                        channelSearch.setFocusable(false);
                        channelGrid.requestFocus();
                        return true;
                    } else if (categorySearch.hasFocus()) {
                        categorySearch.setFocusable(false);
                        categoryGrid.requestFocus();
                        return true;
                    }
                } else if (!catchUpMode) {
                    if (controlsPanel.getVisibility() == controlsPanel.GONE) {
                        controlsPanel.setVisibility(controlsPanel.VISIBLE);
                        handler.removeCallbacks(hideControlsTask);
                        scheduleHideControls();
                    } else {
                        int nextPanel = StringBuilders.nextPanel(panelState);
                        if (nextPanel == 0) {
                            panelState = PANEL_CHANNELS;
                            return true;
                        } else if (nextPanel == 1) {
                            panelState = PANEL_CATEGORIES;
                            setCategoryPanelVisible(true);
                            return true;
                        } else if (nextPanel == 2) {
                            return true;
                        }
                    }
                }
            } else if (controlsPanel.getVisibility() == controlsPanel.VISIBLE) {
                controlsPanel.setVisibility(controlsPanel.GONE);
                panelState = PANEL_CHANNELS;
                return true;
            } else if (catchUpPanel.getVisibility() == catchUpPanel.VISIBLE) {
                catchUpPanel.setVisibility(catchUpPanel.GONE);
                return true;
            } else {
                // The exit dialog's answer goes to CatchUpEpgCallback; its tag lets a Back press
                // while it is open find and remove it instead of stacking a second one.
                if (catchUpMode) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction beginTransaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
                    Fragment findFragmentByTag = fragmentManager.findFragmentByTag("fragment_exit");
                    if (findFragmentByTag != null) {
                        ViewInflater.removeFragment(beginTransaction, findFragmentByTag, false);
                        return true;
                    } else {
                        ConfirmDialogFragment newInstance = ConfirmDialogFragment.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo(), true);
                        this.exitDialog = newInstance;
                        newInstance.callback = new CatchUpEpgCallback(this);
                        exitDialog.show(fragmentManager, "fragment_exit");
                        return true;
                    }
                } else if (fullscreenMode) {
                    fullscreenMode = false;
                    applyFullscreenLayout();
                    return true;
                } else {
                    // The player is released, RESULT_OK with type "live" is returned, and the
                    // activity finishes; this path does not return true, so the event still
                    // reaches super.
                    releasePlayer();
                    Intent intent = new Intent();
                    intent.putExtra("type", "live");
                    setResult(Activity.RESULT_OK, intent);
                    this.finish();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The internal favorite button acts on the row at channelScroll, and does nothing when the
        // category has no channels.
        if (id == R.id.btn_favorite_internal) {
            if (channels.size() > 0) {
                EPGChannel epgChannel2 = (EPGChannel) channels.get(channelScroll);
                if (epgChannel2 != null) {
                    toggleFavorite(epgChannel2, channelScroll);
                    updateFavoriteButton(!epgChannel2.isIs_favorite());
                    // The message is chosen from isIs_favorite read right after the request: true
                    // shows the removed text, false the added text.
                    if (epgChannel2.isIs_favorite()) {
                        Toast.makeText(this, this.words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(this, this.words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            return;
        } else if (id == R.id.btn_catchup_internal) {
            if (!m3uMode) {
                if (currentChannel != null) {
                    releasePlayer();
                    PurpleApp.channelName = currentChannel.getName();
                    Intent intent = new Intent(this, XCCatchUpActivity.class);
                    this.searchLauncher.launch(intent);
                    return;
                }
                Toast.makeText(this, this.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, this.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            return;
        } else if (id == R.id.btn_search_internal) {
            controlsPanel.setVisibility(controlsPanel.GONE);
            panelState = PANEL_CHANNELS;
            setCategoryPanelVisible(false);
            releasePlayer();
            Intent intent = new Intent(this, XCSearchActivity.class);
            intent.putExtra("is_live", true);
            this.searchLauncher.launch(intent);
            return;
        } else if (id == R.id.epg_button) {
            // The EPG button needs a selected channel and XC mode. A second press while the dialog
            // is open removes it; otherwise the panels are reset and the dialog opened with the
            // stream id in its channelName field and the channel name as its title.
            if (currentChannel == null) {
                Toast.makeText(this, this.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!m3uMode) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction beginTransaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
                Fragment findFragmentByTag = fragmentManager.findFragmentByTag("fragment_full_epg");
                if (findFragmentByTag != null) {
                    ViewInflater.removeFragment(beginTransaction, findFragmentByTag, false);
                    return;
                }
                panelState = PANEL_CHANNELS;
                setCategoryPanelVisible(false);
                controlsPanel.setVisibility(ConstraintLayout.GONE);
                String str = this.streamId;
                String name = this.currentChannel.getName();
                EpgDialog epgDialog = new EpgDialog();
                epgDialog.host = this;
                epgDialog.channelName = str;
                epgDialog.title = name;
                epgDialog.listener = new LiveChannelListener(this);
                epgDialog.show(fragmentManager, "fragment_full_epg");
                return;
            }
            Toast.makeText(this, this.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            return;
        } else if (id == R.id.btn_favorite_full) {
            if (currentChannel != null) {
                toggleFavorite(currentChannel, channelIndex);
                updateFavoriteButton(!currentChannel.isIs_favorite());
                if (currentChannel.isIs_favorite()) {
                    Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        } else if (id == R.id.categories_button) {
            controlsPanel.setVisibility(controlsPanel.GONE);
            panelState = PANEL_CHANNELS;
            setCategoryPanelVisible(false);
            FragmentManager fragmentManager2 = getSupportFragmentManager();
            FragmentTransaction beginTransaction2 = fragmentManager2.beginTransaction();
            Fragment findFragmentByTag2 = fragmentManager2.findFragmentByTag("fragment_search");
            if (findFragmentByTag2 != null) {
                ViewInflater.removeFragment(beginTransaction2, findFragmentByTag2, false);
                return;
            }
            CategoryModel category = (CategoryModel) this.categories.get(categoryIndex);
            boolean z = m3uMode;
            ChannelSearchFragment newInstance = new ChannelSearchFragment();
            newInstance.host = this;
            newInstance.category = category;
            newInstance.includeHidden = z;
            newInstance.listener = new LiveChannelListener(this);
            newInstance.show(fragmentManager2, "fragment_search");
            return;
        } else if (id == R.id.movies_button) {
            openMovies();
            return;
        } else if (id == R.id.series_button) {
            openSeries();
            return;
        } else if (id == R.id.btn_audio_shortcut || id == R.id.audio_button_ctrl) {
            MappingTrackSelector trackSelector = this.trackSelector;
            if (trackSelector != null) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    String string = this.words.getAudio_track();
                    int audioTypeState = mappedTrackInfo.getRendererType(1);
                    // Adaptive selection is allowed when renderer 1 reports type 2, or type 1
                    // while the video type support is 0.
                    boolean selectDefault = audioTypeState == 2 || (audioTypeState == 1 && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);
                    TrackSelectionDialogBuilder dialog = new TrackSelectionDialogBuilder(this, string, this.player, 1);
                    dialog.setAllowAdaptiveSelections(selectDefault);
                    dialog.build().show();
                    return;
                }
                Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
                return;
            }
            return;
        } else if (id == R.id.btn_subtitle_shortcut || id == R.id.btn_subtitle_ctrl) {
            MappingTrackSelector trackSelector2 = this.trackSelector;
            if (trackSelector2 != null) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo2 = trackSelector2.getCurrentMappedTrackInfo();
                if (mappedTrackInfo2 != null) {
                    String string2 = this.words.getSubtitle();
                    int defaultType = mappedTrackInfo2.getRendererType(3);
                    boolean selectDefault2 = defaultType == 2 || (defaultType == 3 && mappedTrackInfo2.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);
                    TrackSelectionDialogBuilder dialog2 = new TrackSelectionDialogBuilder(this, string2, this.player, 3);
                    dialog2.setAllowAdaptiveSelections(selectDefault2);
                    dialog2.build().show();
                    return;
                }
                Context applicationContext = getApplicationContext();
                ViewInflater.showToast(words, applicationContext, 1);
                return;
            }
            return;
        } else if (id == R.id.btn_next_channel_ctrl) {
            nextCatchUp();
            return;
        } else if (id == R.id.btn_prev_channel_ctrl) {
            previousCatchUp();
            return;
        } else if (id == R.id.rewind) {
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
            if (player != null) {
                long currentPosition = player.getCurrentPosition();
                long offset = (seekOffsetMinutes += 60) * 1000;
                if (currentPosition < offset) {
                    player.seekTo(1);
                } else {
                    player.seekTo(currentPosition - offset);
                }
                seekOffsetMinutes = 0;
                handler.postDelayed(this.progressUpdater, 100);
                return;
            }
            return;
        } else if (id == R.id.fast_forward) {
            handler.removeCallbacks(this.hideControlsTask);
            scheduleHideControls();
            if (player != null) {
                long currentPosition2 = player.getCurrentPosition();
                long duration = player.getDuration();
                long offset2 = (seekOffsetMinutes += 60) * 1000;
                if (duration < offset2) {
                    player.seekTo(duration - 10);
                } else {
                    player.seekTo(offset2 + currentPosition2);
                }
                seekOffsetMinutes = 0;
                handler.postDelayed(this.progressUpdater, 100);
                return;
            }
            return;
        } else if (id == R.id.play_pause) {
            if (catchUpMode && player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.ic_play);
                    return;
                }
                player.setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                return;
            }
            return;
        } else if (id == R.id.center_content) {
            if (!DateFormats.isTvDevice(this)) {
                fullscreenMode = !fullscreenMode;
                applyFullscreenLayout();
                return;
            }
            return;
        } else {
            return;
        }
    }

    /**
     * Swaps the fullscreen category panel and channel panel; showing categories moves focus to the
     * EPG button.
     */
    public final void setCategoryPanelVisible(boolean visible) {
        if (visible) {
            searchPanel.setVisibility(View.VISIBLE);
            channelListPanel.setVisibility(View.GONE);
            epgButton.requestFocus();
        } else {
            searchPanel.setVisibility(View.GONE);
            channelListPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works as a toggle by tag: if the PIN dialog is already open it is removed and none is shown.
     * The new dialog gets the session PIN, and ChannelLockListener receives the mode, position,
     * channel and MODE_DIRECT.
     */
    public final void promptChannelLock(EPGChannel channel, int pos, int mode) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = ViewInflater.beginTransaction(manager, manager);
        Fragment existing = manager.findFragmentByTag("fragment_channel_lock");

        if (existing != null) {
            ViewInflater.removeFragment(transaction, existing, false);
        } else {
            PinDialog dialog = PinDialog.newInstance(session.getPin());
            dialog.listener = new ChannelLockListener(this, mode, pos, channel, MODE_DIRECT);
            dialog.show(manager, "fragment_channel_lock");
        }
    }

    /**
     * Null and empty are treated the same: the adapter receives a new empty list, not null, and
     * showEpgInfo fills in the no-information texts.
     */
    public final void setEpgItems(List items) {
        if (items != null && items.size() != 0) {
            epgAdapter.items = items;
            epgAdapter.notifyDataSetChanged();
            showEpgInfo(items);
        } else {
            epgAdapter.items = new ArrayList<>();
            epgAdapter.notifyDataSetChanged();
            showEpgInfo(new ArrayList<>());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);
        // The helper, session and word set come first because the views below read subtitle
        // settings and label texts from them.
        AppHelper.init(this);
        session = new AccountSession(this);
        words = DateFormats.loadWords(this);
        rootLayout = findViewById(R.id.root_layout);
        overlayView = findViewById(R.id.buffering_overlay);
        playerView = findViewById(R.id.custom_player_view);
        playerView.setResizeMode(3);
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // The session colour strings must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException; embedded styles are turned off so these settings win.
        CaptionStyleCompat subtitleStyle = new CaptionStyleCompat(Color.parseColor(this.session.getSubtitleTextColor()), Color.parseColor(this.session.getSubtitleBackgroundColor()), 0, 0, 0, null);
        playerView.getSubtitleView().setFixedTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, this.session.getSubtitleSize());
        playerView.getSubtitleView().setStyle(subtitleStyle);
        channelSearch = findViewById(R.id.channel_search);
        categorySearch = findViewById(R.id.category_search);
        liveTvTitle = findViewById(R.id.live_tv_title);
        dateText = findViewById(R.id.date_text);
        TextView previousView = findViewById(R.id.previous_text);
        titleText = findViewById(R.id.title_text);
        ConstraintLayout centerContent = findViewById(R.id.center_content);
        loadingImage = findViewById(R.id.loading_image);
        numberInputText = findViewById(R.id.number_input_text);
        channelNameText = findViewById(R.id.channel_name_text);
        searchButton = findViewById(R.id.btn_search_internal);
        favoriteButton = findViewById(R.id.btn_favorite_internal);
        catchUpButton = findViewById(R.id.btn_catchup_internal);
        ConstraintLayout topButtons = findViewById(R.id.top_buttons);
        ConstraintLayout searchRow = findViewById(R.id.search_row);
        searchButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        controlsPanel = findViewById(R.id.controls_panel);
        channelListPanel = findViewById(R.id.channel_list_panel);
        searchPanel = findViewById(R.id.search_panel);
        LinearLayout audioControl = findViewById(R.id.audio_control);
        LinearLayout epgControl = findViewById(R.id.epg_control);
        LinearLayout subtitleControl = findViewById(R.id.subtitle_control);
        LinearLayout playerControls = findViewById(R.id.player_control_pane);
        LinearLayout favoriteControl = findViewById(R.id.favorites_control);
        LinearLayout catchupControl = findViewById(R.id.catchup_control);
        LinearLayout movieControl = findViewById(R.id.movie_control);
        epgButton = findViewById(R.id.epg_button);
        moviesButton = findViewById(R.id.movies_button);
        seriesButton = findViewById(R.id.series_button);
        favoriteIcon = findViewById(R.id.btn_favorite_full);
        categorySearchButton = findViewById(R.id.categories_button);
        subtitleShortcut = findViewById(R.id.btn_subtitle_shortcut);
        audioShortcut = findViewById(R.id.btn_audio_shortcut);
        epgButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
        categorySearchButton.setOnClickListener(this);
        subtitleShortcut.setOnClickListener(this);
        audioShortcut.setOnClickListener(this);
        epgButton.setOnFocusChangeListener(this);
        moviesButton.setOnFocusChangeListener(this);
        seriesButton.setOnFocusChangeListener(this);
        favoriteIcon.setOnFocusChangeListener(this);
        categorySearchButton.setOnFocusChangeListener(this);
        subtitleShortcut.setOnFocusChangeListener(this);
        audioShortcut.setOnFocusChangeListener(this);
        epgLabel = findViewById(R.id.epg_text_full);
        moviesLabel = findViewById(R.id.movies_text_full);
        seriesLabel = findViewById(R.id.series_text);
        favoritesLabel = findViewById(R.id.favorite_text_full);
        searchLabel = findViewById(R.id.search_text_full);
        subtitleLabel = findViewById(R.id.subtitle_text_full);
        audioLabel = findViewById(R.id.audio_text_full);
        previousChannelLabel = findViewById(R.id.previous_channel_text);
        nextChannelLabel = findViewById(R.id.next_text);
        epgProgressBar = findViewById(R.id.epg_progress);
        epgProgressBar.setOnSeekBarChangeListener(this);
        epgProgressBar.setMax(100);
        currentProgramTime = findViewById(R.id.current_program_time);
        currentProgramTitle = findViewById(R.id.current_program_title);
        nextProgramTime = findViewById(R.id.next_program_time);
        nextProgramTitle = findViewById(R.id.next_program_title);
        TextView channelLogoText = findViewById(R.id.channel_logo_text);
        channelInfoText = findViewById(R.id.channel_info_text);
        resolutionView = findViewById(R.id.txt_resolution);
        timeLabel = findViewById(R.id.time_text);
        channelLogo = findViewById(R.id.channel_logo);
        categoryGrid = findViewById(R.id.category_grid);
        channelGrid = findViewById(R.id.channel_grid);
        // Both grids are single-column and non-looping and keep focus after layout, so
        // notifyDataSetChanged calls such as the one in applyFullscreenLayout do not drop focus.
        categoryGrid.setNumColumns(1);
        categoryGrid.setLoop(false);
        categoryGrid.setPreserveFocusAfterLayout(true);
        final View[] categoryFocused = {null};
        categoryGrid.setOnChildViewHolderSelectedListener(new SelectionListener(13, categoryFocused));
        channelGrid.setNumColumns(1);
        channelGrid.setLoop(false);
        channelGrid.setPreserveFocusAfterLayout(true);
        final View[] channelFocused = {null};
        channelGrid.setOnChildViewHolderSelectedListener(new SelectionListener(14, channelFocused));
        epgList = findViewById(R.id.epg_list);
        ViewInflater.setupList(1, epgList);
        previousChannelLabel.setText(words.getPrevious_channel());
        nextChannelLabel.setText(words.getNext_channel());
        seriesLabel.setText(words.getSeries());
        audioLabel.setText(words.getAudio_track());
        catchUpButton.setText(words.getCatch_up());
        searchButton.setText(words.getSearch());
        favoriteButton.setText(words.getAdd_to_favorite());
        epgLabel.setText(words.getEpg());
        moviesLabel.setText(words.getMovies());
        searchLabel.setText(words.getSearch());
        favoritesLabel.setText(words.getFavorite());
        liveTvTitle.setText(words.getLive_tv());
        subtitleLabel.setText(words.getSubtitle());
        channelSearch.setHint(words.getSearchChannels());
        categorySearch.setHint(words.getSearchCategory());
        ClockProgressRunnable startupTask = this.startupTask;
        // Posted rather than run, so startupTask first runs after onCreate has returned.
        handler.post(startupTask);
        // The channel search box gets watcher mode 1 and the category search box mode 0.
        channelSearch.addTextChangedListener(new LiveSearchWatcher(this, 1));
        categorySearch.addTextChangedListener(new LiveSearchWatcher(this, 0));
        catchUpPanel = findViewById(R.id.catch_up_panel);
        catchUpTitle = findViewById(R.id.catch_up_title);
        seekTimeText = findViewById(R.id.selected_time_text);
        progressTimeText = findViewById(R.id.progress_time_text);
        prevButton = findViewById(R.id.btn_prev_channel_ctrl);
        rewindButton = findViewById(R.id.rewind);
        playPauseButton = findViewById(R.id.play_pause);
        fastForwardButton = findViewById(R.id.fast_forward);
        nextButton = findViewById(R.id.btn_next_channel_ctrl);
        hiddenButton = findViewById(R.id.hidden_control);
        audioButton = findViewById(R.id.audio_button_ctrl);
        subtitleButton = findViewById(R.id.btn_subtitle_ctrl);

        hiddenButton.setVisibility(View.GONE);
        audioButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);

        seekBar = findViewById(R.id.seek_bar);
        seekBar.setMax(100);

        seekBar.setOnSeekBarChangeListener(this);
        prevButton.setOnFocusChangeListener(this);
        rewindButton.setOnFocusChangeListener(this);
        playPauseButton.setOnFocusChangeListener(this);
        fastForwardButton.setOnFocusChangeListener(this);
        nextButton.setOnFocusChangeListener(this);

        prevButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        // Both are created before the first selectChannel below, because playStream reads them.
        dataSourceFactory = PlayerFactory.buildDataSourceFactory(this);
        TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(this);
        // Track type 3 is disabled whenever the session turns subtitles off.
        builder.setTrackTypeDisabled(3, !session.isSubtitleEnabled());
        trackParameters = builder.build();
        // Intent extras: "is_full" starts in fullscreen, "category_pos" defaults to -1 meaning
        // none given, and "channel_pos" defaults to 0.
        fullscreenMode = getIntent().getBooleanExtra("is_full", false);
        m3uMode = !session.getPlaylistType().equalsIgnoreCase("xc");
        // Called before the category list is read and before isAdultChannel, selectChannel and
        // toggleFavorite consult CategoryFilters.cachedRows.
        CategoryFilters.filterRowCategories(this, session.getCategoryList());
        categories = PurpleApp.liveCategories;
        categoryIndex = getIntent().getIntExtra("category_pos", -1);
        channelIndex = getIntent().getIntExtra("channel_pos", 0);
        if (categoryIndex == -1) {
            // no category given: open the first one that has channels
            categoryIndex = 0;
            // If no category has channels, categoryIndex stays 0 and the channel list below is
            // empty.
            for (int i = 0; i < categories.size(); i++) {
                RealmResults filteredChannels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) categories.get(i), "", m3uMode);
                if (filteredChannels.size() > 0) {
                    categoryIndex = i;
                    break;
                }
            }
            // The passed channel position is reset here because it does not belong to the category
            // this loop picked.
            channelIndex = 0;
        }

        categoryAdapter = new CategoryAdapter(this, categories, false, m3uMode, false, categoryIndex, new SelectionCallback(this, 2));
        categoryGrid.setAdapter(categoryAdapter);
        channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) categories.get(categoryIndex), "", m3uMode);

        // A position past the end falls back to the first channel, so channel_pos 7 with 5
        // channels becomes 0; an empty list gives -1.
        if (channels.size() > 0) {
            if (channelIndex > channels.size() - 1) {
                channelIndex = DEFAULT_INDEX;
            }
        } else {
            channelIndex = -1;
        }
        // The adapter highlights channelIndex; picks in the two grids are reported through
        // SelectionCallback and EpgChannelCallback.
        channelAdapter = new ChannelAdapter(this, channels, channelIndex, false, new EpgChannelCallback(this, 1));
        channelGrid.setAdapter(channelAdapter);
        setButtonsFocusable(false);
        channelSearch.setFocusable(false);
        categorySearch.setFocusable(false);
        epgAdapter = new EpgListAdapter(this, new ArrayList<>());
        ViewInflater.setupList(1, epgList);
        epgList.setAdapter(epgAdapter);
        epgList.setFocusable(false);

        // applyFullscreenLayout runs only when there are channels, after channelAdapter exists.
        if (channels.size() > 0) {
            applyFullscreenLayout();
            // An adult channel in "all_id" only sets channelName and asks for the PIN; otherwise
            // the channel plays, its EPG loads in XC mode, and the header shows its name, favorite
            // state and logo.
            if (((CategoryModel) categories.get(categoryIndex)).getId().equalsIgnoreCase("all_id") &&
                    isAdultChannel(((EPGChannel) channels.get(channelIndex)).getCategory_id(), ((EPGChannel) channels.get(channelIndex)).getCategory_name())) {
                channelName = ((EPGChannel) channels.get(channelIndex)).getName();
                promptChannelLock((EPGChannel) channels.get(channelIndex), channelIndex, 1);
            } else {
                selectChannel((EPGChannel) channels.get(channelIndex));
                streamId = ((EPGChannel) channels.get(channelIndex)).getStream_id();
                if (!m3uMode) {
                    handler.removeCallbacks(epgLoadTask);
                    scheduleEpgLoad(streamId);
                } else {
                    setEpgItems(null);
                }
                channelName = ((EPGChannel) channels.get(channelIndex)).getName();
                channelNameText.setText(channelName);
                updateFavoriteButton(((EPGChannel) channels.get(channelIndex)).isIs_favorite());
                showChannelInfo(channelIndex);
            }
            // Focus and scrolling start on the playing channel.
            channelGrid.requestFocus();
            channelGrid.setSelectedPosition(channelIndex);
            channelGrid.scrollToPosition(channelIndex);
        } else {
            // With no channels, focus starts on the category grid instead.
            categoryGrid.requestFocus();
            categoryGrid.setSelectedPosition(categoryIndex);
        }
    }

    /**
     * Sets both the list-mode button text and the fullscreen icon tint; callers pass the state
     * they want shown, which after a toggle request is the inverse of the current flag.
     */
    public final void updateFavoriteButton(boolean isFavorite) {
        if (isFavorite) {
            favoriteButton.setText(words.getRemove_favorites());
            favoriteIcon.setColorFilter(getResources().getColor(R.color.white));
        } else {
            favoriteButton.setText(words.getAdd_to_favorite());
            favoriteIcon.setColorFilter(getResources().getColor(R.color.app_accent_orange));
        }
    }

    /**
     * Fullscreen hides the list-mode buttons and both grids and shows the controls with a fresh
     * countdown. List mode shows them, cancels the countdown, hides the controls and category
     * panel, resets panelState, resyncs channelAdapter.selectedPosition with channelIndex and
     * focuses the channel grid.
     */
    public final void applyFullscreenLayout() {
        if (fullscreenMode) {
            catchUpButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            channelGrid.setVisibility(View.GONE);
            categoryGrid.setVisibility(View.GONE);
            if (controlsPanel.getVisibility() == controlsPanel.GONE) {
                controlsPanel.setVisibility(controlsPanel.VISIBLE);
            }
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
        } else {
            catchUpButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsTask);
            controlsPanel.setVisibility(View.GONE);
            setCategoryPanelVisible(false);
            panelState = PANEL_CHANNELS;
            channelGrid.setVisibility(View.VISIBLE);
            categoryGrid.setVisibility(View.VISIBLE);
            channelAdapter.selectedPosition = channelIndex;
            channelAdapter.notifyDataSetChanged();
            channelGrid.requestFocus();
        }
        // The guidelines are changed on a clone of the root constraints and applied back in one
        // step.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Fullscreen sets top and left to 0 and bottom to 1 so the player fills the screen; list
        // mode moves all four guidelines to fixed fractions.
        if (fullscreenMode) {
            constraintSet.setGuidelinePercent(R.id.guideline_right, -0.45f);
            constraintSet.setGuidelinePercent(R.id.guideline_top, 0.0f);
            constraintSet.setGuidelinePercent(R.id.guideline_left, 0.0f);
            constraintSet.setGuidelinePercent(R.id.guideline_bottom, 1.0f);
        } else {
            constraintSet.setGuidelinePercent(R.id.guideline_right, 0.23f);
            constraintSet.setGuidelinePercent(R.id.guideline_top, 0.55f);
            constraintSet.setGuidelinePercent(R.id.guideline_left, 0.11f);
            constraintSet.setGuidelinePercent(R.id.guideline_bottom, 0.58f);
        }
        constraintSet.applyTo(rootLayout);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // API 23 and below release in onPause and resume in onResume, while API 24 and above use
        // onStop and onStart, so each level gets exactly one release point and one resume point.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            resumePlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            resumePlayback();
        }
    }

    /**
     * Restarts playback only when the player was released and a URL has been chosen, replaying the
     * last live or catch-up URL; before any channel is selected streamUrl is null and nothing
     * happens.
     */
    private void resumePlayback() {
        if (player == null && streamUrl != null) {
            playStream(streamUrl);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * Runs a new EpgLoadTask at once and keeps it in epgLoadTask, so the next channel change can
     * remove it from handler first.
     */
    public final void scheduleEpgLoad(String channelId) {
        epgRequestMode = MODE_AUTO;
        EpgLoadTask task = new EpgLoadTask(this, 6, channelId);
        epgLoadTask = task;
        task.run();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on any control restarts the hide countdown, so the controls stay up while
        // the user moves through them; losing focus does nothing.
        if (hasFocus) {
            this.handler.removeCallbacks(this.hideControlsTask);
            scheduleHideControls();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        // Only drags of the catch-up seek bar by the user seek; the EPG bar shares this listener
        // but is filtered out by its id.
        if (id == R.id.seek_bar && this.player != null && fromUser) {
            handler.removeCallbacks(this.progressUpdater);
            seekBar.setProgress(progress);
            // The target is duration times progress over 100, so a 3,600,000 ms stream at progress
            // 25 seeks to 900,000 ms; the progress updater is stopped so it does not move the bar
            // during the drag.
            int position = (int) (player.getDuration() * progress / 100L);
            long seekPosition = position;
            player.seekTo(seekPosition);
            seekTimeText.setText("" + AppHelper.formatTime(seekPosition));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * On release the final position comes from AppHelper.progressToPosition, and the progress
     * updater is rescheduled 100 ms later.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.player != null) {
            int id = seekBar.getId();
            if (id == R.id.seek_bar) {
                handler.removeCallbacks(this.progressUpdater);
                long duration = this.player.getDuration();
                long progress = AppHelper.progressToPosition(seekBar.getProgress(), duration);
                player.seekTo(progress);
                seekTimeText.setText("" + AppHelper.formatTime(progress));
                handler.postDelayed(this.progressUpdater, 100);
            }
        }
    }

    /**
     * The cap counts every EPGChannel row in Realm, not just the current category. An accepted
     * number replaces the pending switch: the text shows the digits, numberSwitchMode becomes
     * MODE_DIRECT and a new CountdownRunnable runs, so each digit restarts the switch task.
     */
    public final void switchToTypedChannel() {
        // The size of the EPGChannel result caps the typed number. For example, a size of 500
        // accepts up to 500.
        int chRealamsize = ((Realm) TaggedWrapper.getRealmInstance().target).where(EPGChannel.class).findAll().size();
        // a number past the stored channels clears the typed input
        if (typedChannelNumber > chRealamsize) {
            // The rejected input is cleared and the pending switch cancelled, so with 120 rows a
            // parsed 130 leaves nothing typed and no switch scheduled.
            numberInputText.setText("");
            typedDigits = "";
            typedChannelNumber = DEFAULT_INDEX;
            handler.removeCallbacks(numberSwitchTask);
            return;
        }
        numberInputText.setText(typedDigits);
        handler.removeCallbacks(numberSwitchTask);
        numberSwitchMode = MODE_DIRECT;
        numberSwitchTask = new CountdownRunnable(this, DEFAULT_INDEX);
        numberSwitchTask.run();
    }

    /**
     * pos must be a valid index into channels. The info line is the number, a space and the name,
     * so 12 and "News" give "12 News".
     */
    public final void showChannelInfo(int pos) {
        dateText.setText(currentDate);
        channelInfoText.setText(((EPGChannel) channels.get(pos)).getNum() + " " + ((EPGChannel) channels.get(pos)).getName());
        String icon = ((EPGChannel) channels.get(pos)).getStream_icon();
        // A null or empty icon loads the default drawable; a failed load of a real icon falls back
        // to the same drawable through error().
        if (icon == null || icon.isEmpty()) {
            Glide.with(this).load(R.drawable.ic_xcplayer).error(R.drawable.ic_xcplayer).into(channelLogo);
        } else {
            Glide.with(this).load(icon).error(R.drawable.ic_xcplayer).into(channelLogo);
        }
    }

    /**
     * Nothing happens for a null channel or when the current category id is in
     * CategoryFilters.cachedRows. The request asks for the inverse of the current flag, and
     * FavoriteCallback receives the position and MODE_AUTO.
     */
    public final void toggleFavorite(EPGChannel epgChannel, int pos) {
        if (epgChannel != null) {
            CategoryModel category = (CategoryModel) this.categories.get(categoryIndex);
            boolean z = CategoryFilters.cachedRows.contains(category.getId());
            if (!z) {
                TaggedWrapper.getRealmInstance().requestLiveStreams(epgChannel.getName(), !epgChannel.isIs_favorite(), new FavoriteCallback(pos, MODE_AUTO, this));
            }
        }
    }

}
