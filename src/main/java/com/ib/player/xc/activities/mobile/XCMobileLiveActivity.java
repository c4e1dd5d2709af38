/*
 * Runs the phone live-TV screen, where a category list and a channel list choose what an ExoPlayer
 * plays, alongside an info panel, an EPG list, full-screen controls and a catch-up mode for
 * archived programmes. onCreate picks the category and channel to start with. playChannel then
 * builds the stream URL, from server and credentials for XC playlists or from the channel itself
 * otherwise, and startPlayback creates a fresh player for it. EPG data for XC channels is
 * requested through requestEpg and fetchEpg, while updateEpgList and updateEpgInfo fill the list
 * and the now/next panel. The selected indexes, current channel, streamUrl and player live in
 * public fields that are shared with the helper listeners and tasks built with this activity. The
 * player is released before the search or catch-up screens open and is rebuilt from streamUrl in
 * onStart or onResume, depending on API level.
 */
package com.ib.player.xc.activities.mobile;

import A0.HideControlsTask;

import tasks.EpgLoadTask;

import app.view.ViewInflater;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import J0.ChannelLockCallback;

import app.list2.EpgListAdapter;

import app.menu.CategoryFilters;

import app.ui.ChannelSearchFragment;
import app.ui.ConfirmDialogFragment;
import app.ui.EpgDialog;
import app.ui.OptionListFragment;
import app.ui.EpgChannelCallback;
import app.ui.PinDialog;

import session.AccountSession;
import app.common.DateFormats;

import app.category.ApiService;
import app.category.TaggedWrapper;

import utils.PlayerFactory;
import app.util.AppHelper;

import favorites.FavoriteCallback;

import app.data.PlayerEventForwarder;

import app.xc.listeners.LiveActivityListener;
import app.xc.listeners.CategoryClickListener;
import app.xc.listeners.EpgCallback;
import app.xc.listeners.ProgressTicker;
import app.xc.listeners.SearchTextWatcher;
import app.xc.listeners.PlayerEventListener;

import app.list2.CategoryAdapter;
import app.list2.ChannelAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.Glide;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveVerticalGridView;
import com.ib.player.xc.activities.XCCatchUpActivity;
import com.ib.player.xc.activities.XCSearchActivity;
import com.ib.player.xc.model.CatchUpEpg;

import androidx.activity.result.contract.ActivityResultContracts;

import app.base.BaseActivity;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.media3.common.util.Util;


/**
 * Acts as its own click, seek bar and focus listener, so every button, slider and catch-up control
 * is routed by view id through onClick, onProgressChanged and onFocusChange. The listener, ticker,
 * callback and task objects created here all receive this instance as an argument, and the fields
 * they may touch are public.
 */
public class XCMobileLiveActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnFocusChangeListener {

    public static final int defaultValue = 0;
    public TextView statusText, channelNameText, liveTvLabel, channelTitle, hintText, channelNumberText, nextEpgTitle, currentEpgTime;
    public TextView nextEpgTime, currentEpgTitle;
    public ConfirmDialogFragment exitDialog;
    public TrackSelectionParameters trackParams;
    public PlayerView playerView;
    public ExoPlayer player;
    public LiveVerticalGridView categoryGrid, channelGrid;
    public List pendingList;
    /**
     * Index into categories of the category whose channels are listed. onCreate takes it from the
     * category_pos extra or falls back to the first category that has channels.
     */
    public int selectedCategory = 0;
    public ArrayList<CategoryModel> categories;
    /**
     * Channels of the selected category, queried with an empty search string. selectedChannel,
     * favoriteChannelPos and the next/previous buttons all index into it.
     */
    public RealmResults<EPGChannel> channels;
    /**
     * Channel last passed to playChannel. It is null until something plays, which the catch-up,
     * full EPG and favorite icon buttons check before acting.
     */
    public EPGChannel currentChannel;
    /**
     * URL of the last stream started. onStart and onResume rebuild the player from it when player
     * is null, so it must stay set while the player is released.
     */
    public String streamUrl;
    /**
     * Stream id of the playing channel. EPG requests and catch-up URLs are built from it.
     */
    public String currentStreamId = "";
    public AudioManager audioManager;
    public ImageButton exitButton, closeButton, subtitleButton, audioButton, searchIconButton, favoriteIconButton, fullEpgButton, rewindButton, forwardButton, previousChannelButton, nextChannelButton, playPauseButton, exitFullscreenButton;
    public ConstraintLayout rootLayout, menuLayout, controlsLayout;
    /**
     * True while the video fills the screen. applyLayoutMode reads it to choose panel visibility
     * and guideline fractions, and onCreate starts it from the is_full extra.
     */
    public boolean isFullscreen = false;
    public View overlayView;
    public AccountSession config;
    public EpgListAdapter epgAdapter;
    public RecyclerView epgRecycler;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread building the
     * activity. removeCallbacks is called on it with the hide, EPG and progress tasks before they
     * are replaced or restarted.
     */
    public final Handler handler = new Handler();
    /**
     * Latest hide task. scheduleHide replaces the reference, so callers remove the old task from
     * the handler before calling it.
     */
    public HideControlsTask hideControlsTask;
    public ImageButton playButton, catchUpPrevButton, catchUpNextButton;
    public ConstraintLayout catchUpLayout;
    public CategoryAdapter categoryAdapter;
    /**
     * Programme entries for catch-up playback, indexed by catchUpIndex. playCatchUp reads them and
     * the previous/next programme buttons step through them.
     */
    public List catchUpEpgs = new ArrayList<>();
    public ChannelAdapter channelAdapter;
    public WordModels words;
    public ImageButton resolutionButton;
    /**
     * True when the playlist type is anything other than xc, case ignored. Such sources play each
     * channel's own URL, get no EPG request and use the name-based adult check in
     * isBlockedCategory.
     */
    public boolean isNonXcSource = false;
    public String channelName;
    public ImageButton subtitleAltButton, audioAltButton;
    public View hideControlsView;
    /**
     * While set, tapping the video, back and close act on the catch-up panel and the stop-playback
     * dialog instead of the live controls.
     */
    public boolean isCatchUpMode = false;
    public String headerText = "";
    /**
     * favoriteChannelPos is the channel the text favorite button acts on. selectedChannel is the
     * playing channel's index in channels, and it is -1 when the category is empty.
     */
    public int otherChannelPos = 0, favoriteChannelPos = 0, selectedChannel = 0;
    public SeekBar seekBar;
    public TextView catchUpTitleText;
    public TextView timeLabel;
    public TextView timeText;
    public TextView endTimeText;

    /**
     * Set to 1 each time requestEpg runs.
     */
    public int requestType;
    public SeekBar volumeSeekBar, brightnessSeekBar, epgProgressBar;
    public EditText channelSearch, categorySearch;
    public int currentVolume;
    public ImageView channelLogo;
    public ImageView posterView;
    /**
     * Last EPG task, kept so it can be removed from the handler before the next request.
     */
    public EpgLoadTask epgLoadTask;
    /**
     * Position in catchUpEpgs of the programme playing in catch-up mode.
     */
    public int catchUpIndex = 0;
    /**
     * Seconds to jump on rewind or forward. Each press adds 60, seeks, then resets it to 0.
     */
    public long seekAccumulator = 0L;
    /**
     * Progress ticker for catch-up. It is posted 100 ms after each seek and removed while the seek
     * bar is dragged.
     */
    public final ProgressTicker progressUpdater = new ProgressTicker(this, 0);

    public DataSource.Factory dataSourceFactory;
    /**
     * Recreated by every startPlayback call. It is null before the first playback, and in that
     * case the audio and subtitle buttons do nothing.
     */
    public DefaultTrackSelector trackSelector;
    public AspectRatioFrameLayout aspectRatioLayout;
    /**
     * Set to 10 by scheduleHide before each new hide task runs.
     */
    public int hideDelay;
    public View hideInfoView2;
    /**
     * Keeps the write-settings permission screen from opening more than once per activity instance
     * while the brightness bar is being dragged.
     */
    public boolean writeSettingsRequested = false;
    public Button searchButton, favoriteButton, catchUpButton;

    /**
     * Index of the aspect option shown as selected in the resolution picker.
     */
    public int resolutionIndex = 0;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * activity result API requires. Results from the catch-up and search screens go to
     * LiveActivityListener.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveActivityListener(this));

    /**
     * Posted once from onCreate, after the labels have been set.
     */
    public final ProgressTicker startupTask = new ProgressTicker(this, 1);

    /** Playback errors in a row since the stream was last ready (PlayerEventListener retries up to 4). */
    public int retryCount;
    /** Shows the video size the player reports (PlayerEventForwarder kind 2). */
    public TextView resolutionView;
    /** Set when the search screen hands back a channel to play. */
    public boolean returnedFromSearch;

    /**
     * Builds views and listeners, restores player settings, then picks the category and channel
     * and either starts playback or asks for the PIN. Example: with no category_pos extra and
     * categories holding 0, 0 and 5 channels, the scan picks index 2 and channel 0.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_xc_player);
        AppHelper.init(this);
        config = new AccountSession(this);
        words = DateFormats.loadWords(this);

        rootLayout = findViewById(R.id.root_layout);
        overlayView = findViewById(R.id.custom_overlay);
        aspectRatioLayout = findViewById(R.id.exo_content_frame);
        playerView = findViewById(R.id.player_view);
        // Fill mode stretches the video to the view's bounds, ignoring the video's own aspect
        // ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Styles embedded in the stream are ignored so that the subtitle colours and size from the
        // account settings apply.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // Both colours are parsed from stored strings. Color.parseColor throws
        // IllegalArgumentException on a value it cannot parse.
        CaptionStyleCompat subtitleStyle = new CaptionStyleCompat(
            Color.parseColor(config.getSubtitleTextColor()),
            Color.parseColor(config.getSubtitleBackgroundColor()),
            0, 0, 0, null
        );
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, config.getSubtitleSize());
        playerView.getSubtitleView().setStyle(subtitleStyle);

        channelSearch = findViewById(R.id.channel_search);
        categorySearch = findViewById(R.id.category_search);
        TextView epgInfo = findViewById(R.id.epg_info);
        channelTitle = findViewById(R.id.channel_title);
        TextView epgInfoTitle = findViewById(R.id.epg_info_title);
        hintText = findViewById(R.id.hint_text);
        statusText = findViewById(R.id.status_text);
        menuLayout = findViewById(R.id.include_menu_layout);
        posterView = findViewById(R.id.poster_view);
        TextView timeInfo = findViewById(R.id.time_label);
        channelNameText = findViewById(R.id.channel_name);
        resolutionView = findViewById(R.id.txt_resolution);
         searchButton =  findViewById(R.id.btnSearch);
         favoriteButton =  findViewById(R.id.btnFavorite);
         catchUpButton =  findViewById(R.id.btnCatchUp);
        ConstraintLayout infoLayout = findViewById(R.id.info_layout);
        ConstraintLayout hideInfoView = findViewById(R.id.hide_info_view);

         exitButton = findViewById(R.id.btnExit);
         closeButton = findViewById(R.id.btnClose);
        subtitleButton = findViewById(R.id.btnSubtitle);
        audioButton = findViewById(R.id.btnAudio);

        // Set click listeners
        menuLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);

        controlsLayout =  findViewById(R.id.controls_layout);

         audioAltButton = findViewById(R.id.btnAudioAlt);
         subtitleAltButton =  findViewById(R.id.btnSubtitleAlt);
         fullEpgButton = findViewById(R.id.btnFullEpg);
         favoriteIconButton = findViewById(R.id.btnFavoriteShow);
        searchIconButton = findViewById(R.id.btnSearchShow);
         resolutionButton = findViewById(R.id.btnResolution);
         timeLabel = findViewById(R.id.txtTime2);
       ConstraintLayout  bottomLayout = findViewById(R.id.bottom_layout);

        exitFullscreenButton = findViewById(R.id.btnExitFullscreen);

         hideControlsView = findViewById(R.id.hide_controls_view);
         hideInfoView2 = findViewById(R.id.hide_info_view2);
        nextChannelButton = findViewById(R.id.btnNext);
        playPauseButton = findViewById(R.id.btnPlayPause);
        previousChannelButton = findViewById(R.id.btnPrevious);
        fullEpgButton.setOnClickListener(this);
        searchIconButton.setOnClickListener(this);
        favoriteIconButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        nextChannelButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        previousChannelButton.setOnClickListener(this);
        hideControlsView.setOnClickListener(this);
        hideInfoView2.setOnClickListener(this);
        exitFullscreenButton.setOnClickListener(this);
        audioAltButton.setOnClickListener(this);
        subtitleAltButton.setOnClickListener(this);

        volumeSeekBar = findViewById(R.id.primary_progress_bar);
       brightnessSeekBar = findViewById(R.id.secondary_progress_bar);

        volumeSeekBar.setOnSeekBarChangeListener(this);
        // Volume is shown as a percentage of the music stream's maximum level. Example: level 7 of
        // 15 gives 7/15*100 = 46.66, which is truncated to 46.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeSeekBar.setMax(100);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        int initialPercent = (int)((currentVolume / (float)maxVolume) * 100);
        volumeSeekBar.setProgress(initialPercent);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
        // Brightness uses the system scale of 0 to 255. A missing setting reads as 0 through the
        // default argument.
        brightnessSeekBar.setMax(255);
        int currentBrightness = Settings.System.getInt(
            getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS,
            0
        );

        brightnessSeekBar.setProgress(currentBrightness);

         epgProgressBar =  findViewById(R.id.progress_bar);
        // This bar shows programme progress. It has this activity as listener, but
        // onProgressChanged only acts on the volume, brightness and catch-up bars.
        epgProgressBar.setOnSeekBarChangeListener(this);
        epgProgressBar.setMax(100);

        currentEpgTime = findViewById(R.id.current_epg_time);
        currentEpgTitle = findViewById(R.id.current_epg_title);
        nextEpgTime = findViewById(R.id.next_epg_time);
        nextEpgTitle = findViewById(R.id.next_epg_title);
        liveTvLabel = findViewById(R.id.live_tv_label);
        channelNumberText = findViewById(R.id.channel_number_text);
        timeLabel = findViewById(R.id.txtTime2);
        channelLogo = findViewById(R.id.channel_logo);
        categoryGrid = findViewById(R.id.category_grid);
        channelGrid = findViewById(R.id.channel_grid);

        hintText.setVisibility(View.GONE);

        categoryGrid.setLayoutManager(new LinearLayoutManager(this));
        channelGrid.setLayoutManager(new LinearLayoutManager(this));

        epgRecycler = findViewById(R.id.epg_recycler_view);
        ViewInflater.setupList(1, epgRecycler);
        catchUpButton.setText(words.getCatch_up());
        searchButton.setText(words.getSearch());
        favoriteButton.setText(words.getAdd_to_favorite());
        liveTvLabel.setText(words.getLive_tv());
        channelSearch.setHint(words.getSearchChannels());
        categorySearch.setHint(words.getSearchCategory());
        // Posted rather than run, so the startup ticker runs after onCreate has returned and the
        // rest of the setup below is done.
        handler.post(startupTask);
        // Channel and category search boxes share one watcher type; the number passed tells the
        // two instances apart.
        channelSearch.addTextChangedListener(new SearchTextWatcher(this, 0));
        categorySearch.addTextChangedListener(new SearchTextWatcher(this, 1));

         catchUpLayout =  findViewById(R.id.catchup_layout);
         catchUpTitleText =  findViewById(R.id.catchup_title);
         timeText =  findViewById(R.id.txtCurrentTime);
         endTimeText =  findViewById(R.id.txtEndTime);
         catchUpPrevButton =  findViewById(R.id.btnPrevProgram);
         rewindButton =  findViewById(R.id.btnRewind);
         playButton =  findViewById(R.id.btnPlayPause2);
         forwardButton =  findViewById(R.id.btnForward);
         catchUpNextButton =  findViewById(R.id.btnNextProgram);

         seekBar =  findViewById(R.id.catchup_remaining);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);

        // Focus moving between the catch-up buttons restarts the hide timer through onFocusChange,
        // so remote or keyboard navigation keeps the panel open.
        catchUpPrevButton.setOnFocusChangeListener(this);
        rewindButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        forwardButton.setOnFocusChangeListener(this);
        catchUpNextButton.setOnFocusChangeListener(this);

        catchUpPrevButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        catchUpNextButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        volumeSeekBar =  findViewById(R.id.primary_progress_bar);
        brightnessSeekBar =  findViewById(R.id.secondary_progress_bar);

        volumeSeekBar.setOnSeekBarChangeListener(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeSeekBar.setMax(100);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        initialPercent = (int)((currentVolume / (float)maxVolume) * 100);
        volumeSeekBar.setProgress(initialPercent);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setMax(255);

        currentBrightness = Settings.System.getInt(
            getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS,
            0
        );
        brightnessSeekBar.setProgress(currentBrightness);
        // Built once and reused by every player that startPlayback creates.
        dataSourceFactory = PlayerFactory.buildDataSourceFactory(this);
        // Text tracks are disabled when subtitles are off in the account settings. The same
        // parameters go to each new track selector and player.
        trackParams = new TrackSelectionParameters.Builder(this)
               .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !config.isSubtitleEnabled())
            .build();
        Intent intent = getIntent();

         isFullscreen = intent.getBooleanExtra("is_full", false);
        // Any playlist type other than xc, compared without case, counts as non-XC.
        isNonXcSource = !config.getPlaylistType().equalsIgnoreCase("xc");

        // Called with the stored category list before categories is taken from
        // PurpleApp.liveCategories.
        CategoryFilters.filterRowCategories(  this, config.getCategoryList());
        categories = PurpleApp.liveCategories;

        selectedCategory = intent.getIntExtra("category_pos", -1);
        selectedChannel = intent.getIntExtra("channel_pos", 0);

        // -1 means no category was passed in the intent.
        if (selectedCategory  == -1) {
            // Fall back to the first category that has channels
            int firstNonEmptyIndex = 0;
            // If no category has channels, the loop ends without a match and index 0 is used.
            for (int i = 0; i < categories.size(); i++) {
                RealmResults token = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) categories.get(i), "", isNonXcSource);
                if (token.size() > 0) {
                    firstNonEmptyIndex = i;
                    break;
                }
            }
            selectedCategory = firstNonEmptyIndex;
            selectedChannel = 0;
        }

        categoryAdapter = new CategoryAdapter(
            this,
            categories,
            false,
            isNonXcSource,
            false,
            selectedCategory,
            new CategoryClickListener(0, this)
        );

        categoryGrid.setAdapter(categoryAdapter);

        // An empty search string lists the whole channel set of the category.
        channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) categories.get(selectedCategory), "", isNonXcSource);

        // An out-of-range channel_pos falls back to 0, and an empty category gives -1, which the
        // adapter receives as its selection. Example: channel_pos 12 with 8 channels becomes 0.
        if (channels.size() > 0) {
            if (selectedChannel > channels.size() - 1) {
                selectedChannel = 0;
            }
        } else {
            selectedChannel = -1;
        }

        channelAdapter = new ChannelAdapter(this, channels, selectedChannel, false, new EpgChannelCallback(1, this));
        channelGrid.setAdapter(channelAdapter);

        // Starts empty. updateEpgList replaces its items once EPG data is available.
        epgAdapter = new EpgListAdapter(this, new ArrayList<>());
        ViewInflater.setupList(1, epgRecycler);
        epgRecycler.setAdapter(epgAdapter);
        epgRecycler.setFocusable(false);

        // With channels available, the chosen one is started at once. Otherwise focus goes to the
        // category list so the user can pick another category.
        if (channels.size() > 0) {
            applyLayoutMode();
            CategoryModel selectedCatModel = (CategoryModel) categories.get(selectedCategory);
            // In the all_id category, a channel whose own category is blocked is not played. The
            // PIN dialog is shown instead, and ChannelLockCallback takes over from there.
            if (selectedCatModel.getId().equalsIgnoreCase("all_id") &&
                isBlockedCategory(((EPGChannel) channels.get(selectedChannel)).getCategory_id(),
                    ((EPGChannel) channels.get(selectedChannel)).getCategory_name())) {
                channelName = ((EPGChannel) channels.get(selectedChannel)).getName();
                showChannelLock((EPGChannel) channels.get(selectedChannel), selectedChannel, 1);
            } else {
                playChannel((EPGChannel) channels.get(selectedChannel));
                currentStreamId = ((EPGChannel) channels.get(selectedChannel)).getStream_id();
                if (!isNonXcSource) {
                    // A pending EPG task is removed before the new request, so an older task does
                    // not run later for the previous channel.
                    handler.removeCallbacks(epgLoadTask);
                    requestEpg(currentStreamId);
                } else {
                    // Non-XC sources get no EPG request, and clearing the list shows the
                    // no-information texts.
                    updateEpgList(null);
                }
                channelName = ((EPGChannel) channels.get(selectedChannel)).getName();
                channelNameText.setText(channelName);
                setFavoriteState(((EPGChannel) channels.get(selectedChannel)).isIs_favorite());
                loadChannelInfo(selectedChannel);
            }
            // Focus and scroll move to the playing channel so the list opens on it.
            channelGrid.requestFocus();
            channelGrid.setSelectedPosition(selectedChannel);
            channelGrid.scrollToPosition(selectedChannel);
        } else {
            categoryGrid.requestFocus();
            categoryGrid.setSelectedPosition(selectedCategory);
        }
    }

    /**
     * Shows favorite status on both controls. The text button gets the remove or add label, and
     * the icon button gets the highlighted or normal tint.
     */
    public final void setFavoriteState(boolean b) {
        if (b) {
            favoriteButton.setText(words.getRemove_favorites());
            favoriteIconButton.setColorFilter(getResources().getColor(R.color.selected_border_color));
        } else {
            favoriteButton.setText(words.getAdd_to_favorite());
            favoriteIconButton.setColorFilter(getResources().getColor(R.color.button_text_color));
        }
    }

    /**
     * Back is consumed one layer at a time. Example: in full screen with the controls open, the
     * first press hides the controls, the second leaves full screen, and the third releases the
     * player and finishes with a result of type live. In catch-up mode, back asks before stopping.
     * Other keys go to the default handling.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back closes the open overlays first, then full screen mode, then the screen itself
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.setVisibility(View.GONE);
                return true;
            }
            if (catchUpLayout.getVisibility() == View.VISIBLE) {
                catchUpLayout.setVisibility(View.GONE);
                return true;
            }
            if (isCatchUpMode) {
                showExitDialog();
                return true;
            }
            if (isFullscreen) {
                isFullscreen = false;
                applyLayoutMode();
                return true;
            }
            // The player is released before finish so the stream stops now rather than at a later
            // lifecycle callback.
            releasePlayer();
            Intent intent = new Intent();
            intent.putExtra("type", "live");
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * From API 24 the player lives between onStart and onStop, because a paused activity can still
     * be visible in multi-window mode; on older versions onResume and onPause do this job. On the
     * first start, onCreate has already built a player through playChannel, so nothing restarts.
     * After a release, streamUrl is played again.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (Util.SDK_INT > Build.VERSION_CODES.M && player == null && streamUrl != null) {
            startPlayback(streamUrl);
        }
    }

    /**
     * Pauses the view and frees the player. onStart rebuilds the player from streamUrl.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Counterpart of onStart for API 23 and lower.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (Util.SDK_INT <= Build.VERSION_CODES.M && player == null && streamUrl != null) {
            startPlayback(streamUrl);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Works as a toggle. If the stop-playback dialog is already present, it is removed and nothing
     * new is shown; otherwise a yes/no dialog opens, with EpgCallback receiving the answer.
     */
    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        Fragment fragment = fragmentManager.findFragmentByTag("fragment_exit");
        if (fragment != null) {
            ViewInflater.removeFragment(fragmentTransaction, fragment, false);
            return;
        }
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo(), true);
        this.exitDialog = dialog;
        dialog.callback = new EpgCallback(this);
        dialog.show(fragmentManager, "fragment_exit");
    }

    /**
     * For non-XC sources this is a case-insensitive substring match on the category name. For XC
     * sources it is membership of the category id in CategoryFilters.cachedRows.
     */
    public final boolean isBlockedCategory(String categoryId, String categoryName) {
        if (isNonXcSource) {
            // ROOT locale keeps lowercasing independent of the device language. Example: "Adult
            // Movies" becomes "adult movies" and matches, while "News" does not.
            categoryName = categoryName.toLowerCase(Locale.ROOT);
            return categoryName.contains("adult") || categoryName.contains("xxx") || categoryName.contains("porn");
        } else {
            return CategoryFilters.cachedRows.contains(categoryId);
        }
    }

    /**
     * Starts a new hide task by running it directly instead of posting it. Callers remove the
     * previous task first; removing after this call would target the new reference and leave the
     * old one pending.
     */
    public final void scheduleHide() {
        hideDelay = 10;
        hideControlsTask = new HideControlsTask(8, this);
        hideControlsTask.run();
    }

    /**
     * Creates and runs an EPG task for the stream id at once. The reference is kept so the next
     * channel change can remove it from the handler.
     */
    public final void requestEpg(String str) {
        requestType = 1;
        EpgLoadTask task = new EpgLoadTask(this, 7, str);
        epgLoadTask = task;
        task.run();
    }

    /**
     * Requests the short EPG from the server with the session credentials, and EpgCallback
     * receives the reply. Any exception while building or enqueuing the call clears the list, so
     * the panel shows no information instead of the previous channel's data.
     */
    public final void fetchEpg(String str) {
        try {
            ApiService.create(config.getServerUrl())
                .getShortEpg(config.getUsername(), config.getPassword(), str)
                .enqueue(new EpgCallback(this));
        } catch (Exception unused) {
            updateEpgList(null);
        }
    }

    /**
     * Null and empty lists both end in a fresh empty list, so the adapter never holds null and the
     * header shows the no-information texts.
     */
    public final void updateEpgList(List list) {
        if (list != null && list.size() != 0) {
            epgAdapter.items = list;
            epgAdapter.notifyDataSetChanged();
            updateEpgInfo(list);
        } else {
            epgAdapter.items = new ArrayList<>();
            epgAdapter.notifyDataSetChanged();
            updateEpgInfo(new ArrayList<>());
        }
    }

    /**
     * Treats the first entry as the current programme and the second as the next one. Start times
     * are parsed, shifted by PurpleApp.timeOffset and formatted with the device time pattern.
     * Example: a start of 20:00 with an offset of 3,600,000 ms is shown as 21:00.
     */
    public final void updateEpgInfo(List list) {
        if (list != null && list.size() > 0) {
            currentEpgTitle.setText(AppHelper.formatTitle(((CatchUpEpg) list.get(0)).getTitle()));
            TextView view1 = currentEpgTime;
            String str1 = DateFormats.getTimePattern(this);
            view1.setText(AppHelper.formatTime(AppHelper.parseDate(((CatchUpEpg) list.get(0)).getStart()).getTime() + PurpleApp.timeOffset, str1));
            // Progress comes from the entry itself and fits the bar's maximum of 100.
            epgProgressBar.setProgress(((CatchUpEpg) list.get(0)).getProgress());
            if (list.size() > 1) {
                nextEpgTitle.setText(AppHelper.formatTitle(((CatchUpEpg) list.get(1)).getTitle()));
                TextView view2 = nextEpgTime;
                String str2 = DateFormats.getTimePattern(this);
                view2.setText(AppHelper.formatTime(AppHelper.parseDate(((CatchUpEpg) list.get(1)).getStart()).getTime() + PurpleApp.timeOffset, str2));
            } else {
                nextEpgTime.setText("");
                nextEpgTitle.setText(words.getNo_information());
            }
        } else {
            currentEpgTime.setText(words.getNo_information());
            currentEpgTitle.setText("");
            epgProgressBar.setProgress(0);
            nextEpgTime.setText("");
            nextEpgTitle.setText(words.getNo_information());
        }
    }

    /**
     * Switches between the full-screen and browse layouts in two steps: first the visibility of
     * panels and buttons, then guideline fractions applied to the root through a ConstraintSet.
     * Full screen shows the channel controls and restarts the hide timer. Browse hides them,
     * cancels the timer and re-highlights the playing channel.
     */
    public final void applyLayoutMode() {
        if (isFullscreen) {
           catchUpButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            channelGrid.setVisibility(View.GONE);
            categoryGrid.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            if (controlsLayout.getVisibility() == View.GONE) {
                controlsLayout.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideControlsTask);
            scheduleHide();
        } else {
            catchUpButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
          exitButton.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsTask);
            controlsLayout.setVisibility(View.GONE);
            channelGrid.setVisibility(View.VISIBLE);
            categoryGrid.setVisibility(View.VISIBLE);
            if (DateFormats.isTablet(this)) {
                hintText.setVisibility(View.GONE);
            }
            // Channels switched with next/previous in full screen only move selectedChannel, so
            // the list highlight is brought in line here.
            channelAdapter.selectedPosition = selectedChannel;
            channelAdapter.notifyDataSetChanged();
            channelGrid.requestFocus();
        }
        // The clone copies the current constraints, so only the four guideline fractions change. A
        // negative start fraction places that guideline left of the root's edge.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        if (isFullscreen) {
            constraintSet.setGuidelinePercent(R.id.vertical_guideline_start, -0.23f);
            constraintSet.setGuidelinePercent(R.id.vertical_guideline_end, 0.0f);
            constraintSet.setGuidelinePercent(R.id.guideline_top, 0.0f);
            constraintSet.setGuidelinePercent(R.id.guideline_bottom, 1.0f);
        } else {
            constraintSet.setGuidelinePercent(R.id.vertical_guideline_start, 0.23f);
            constraintSet.setGuidelinePercent(R.id.vertical_guideline_end, 0.55f);
            constraintSet.setGuidelinePercent(R.id.guideline_top, 0.09f);
            constraintSet.setGuidelinePercent(R.id.guideline_bottom, 0.55f);
        }
        constraintSet.applyTo(rootLayout);
    }


    /**
     * Makes the channel current, updates the favorite controls, builds the stream URL and restarts
     * playback; null does nothing. XC sources get a URL from the server, credentials, stream id
     * and configured format, while other sources use the channel's own URL. It does not request
     * EPG or fill the info panel; its callers do that.
     */
    public final void playChannel(EPGChannel ch) {
        if (ch != null) {
            currentChannel = ch;
            currentStreamId = ch.getStream_id();
            channelName = currentChannel.getName();
            setFavoriteState(currentChannel.isIs_favorite());
            if (isNonXcSource) {
                streamUrl = currentChannel.getUrl();
            } else {
                streamUrl = DateFormats.buildStreamUrl(config.getServerUrl(), config.getUsername(), config.getPassword(), currentStreamId, config.getStreamFormat());
            }
            // Catch-up streams are looked up by channel name only when neither the selected
            // category nor the channel's own category is blocked.
            if (!CategoryFilters.cachedRows.contains(((CategoryModel) categories.get(selectedCategory)).getId()) &&
                !isBlockedCategory(ch.getCategory_id(), ch.getCategory_name())) {
                TaggedWrapper.getRealmInstance().requestCatchUpStreams(currentChannel.getName(), true, new LiveActivityListener(this));
            }
            // startPlayback also releases an existing player, but releasePlayer additionally stops
            // it, clears the field and detaches the view.
            releasePlayer();
            startPlayback(streamUrl);
        }
    }

    /**
     * Once player is null, repeated calls do nothing. The view is detached last so it does not
     * keep the released instance. A null player is also what onStart and onResume test before
     * rebuilding.
     */
    public final void releasePlayer() {
        if (player == null) {
            return;
        }

        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);

    }

    /**
     * Dispatches every button by view id. Several branches release the player before opening
     * another screen, and the lifecycle callbacks restart it from streamUrl when this screen comes
     * back.
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // Tapping the video area first enters full screen. Once there, it shows the catch-up panel
        // in catch-up mode or the channel controls otherwise, each with a fresh hide timer.
        if (viewId == R.id.include_menu_layout) {
            if (!isFullscreen) {
                isFullscreen = true;
                applyLayoutMode();
            } else if (isCatchUpMode) {
                if (catchUpLayout.getVisibility() == View.GONE) {
                    catchUpLayout.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hideControlsTask);
                    scheduleHide();
                }
            } else if (controlsLayout.getVisibility() == View.GONE) {
                controlsLayout.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideControlsTask);
                scheduleHide();
            }

        } else if (viewId == R.id.btnCatchUp) {
            // Catch-up needs an XC source and a playing channel. The channel name goes through
            // PurpleApp rather than the intent, and the player is released before the catch-up
            // screen opens.
            if (!isNonXcSource) {
                if (currentChannel != null) {
                    releasePlayer();
                    PurpleApp.channelName = currentChannel.getName();
                    activityLauncher.launch(new Intent(this, XCCatchUpActivity.class));
                } else {
                    Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            }

        } else if (viewId == R.id.btnFavorite) {
            // Acts on favoriteChannelPos rather than the playing channel. The label and toast
            // follow the flag as read right after the request: a channel read as favorite gets the
            // removed message and the add label.
            if (channels.size() > 0) {
                EPGChannel chan = (EPGChannel) channels.get(favoriteChannelPos);
                if (chan != null) {
                    toggleFavorite(chan, favoriteChannelPos);
                    setFavoriteState(!chan.isIs_favorite());
                    if (chan.isIs_favorite()) {
                        Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (viewId == R.id.btnFavoriteShow) {
            // Same as the text button, but for the playing channel, with selectedChannel as its
            // position.
            if (currentChannel != null) {
                toggleFavorite(currentChannel, selectedChannel);
                setFavoriteState(!currentChannel.isIs_favorite());
                if (currentChannel.isIs_favorite()) {
                    Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (viewId == R.id.btnFullEpg) {
            // The full EPG dialog opens only for XC sources, and pressing again while it exists
            // removes it. The dialog's channelName field receives the stream id, and its title the
            // channel name.
            if (!isNonXcSource) {
                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction ft2 = ViewInflater.beginTransaction(fm2, fm2);
                Fragment prev2 = fm2.findFragmentByTag("fragment_full_epg");
                if (prev2 != null) {
                    ViewInflater.removeFragment(ft2, prev2, false);
                    return;
                }
                controlsLayout.setVisibility(View.GONE);
                if (currentChannel == null) {
                    Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                    return;
                }
                String streamId = currentStreamId;
                String name = currentChannel.getName();
                EpgDialog epgDialog = new EpgDialog();
                epgDialog.host = this;
                epgDialog.channelName = streamId;
                epgDialog.title = name;
                epgDialog.listener = new LiveActivityListener(this);
                epgDialog.show(fm2, "fragment_full_epg");

            } else {
                Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.btnClose) {
            // Close only matters in catch-up mode, where it asks before stopping playback.
            if (isCatchUpMode) {
                showExitDialog();
            }
        } else if (viewId == R.id.btnExitFullscreen) {
            isFullscreen = false;
            applyLayoutMode();
        } else if (viewId == R.id.btnSearch) {
            controlsLayout.setVisibility(View.GONE);
            releasePlayer();
            Intent intent = new Intent(this, XCSearchActivity.class);
            intent.putExtra("is_live", true);
            activityLauncher.launch(intent);
        } else if (viewId == R.id.btnSearchShow) {
            // Shows the channel search dialog for the selected category. A second press while it
            // is shown removes it.
            controlsLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existing = fragmentManager.findFragmentByTag("fragment_search");
            if (existing != null) {
                ViewInflater.removeFragment(transaction, existing, false);
                return;
            }
            CategoryModel category = (CategoryModel) categories.get(selectedCategory);
            boolean nonXc = isNonXcSource;
            ChannelSearchFragment searchFragment = new ChannelSearchFragment();
            searchFragment.host = this;
            searchFragment.category = category;
            searchFragment.includeHidden = nonXc;
            searchFragment.listener = new LiveActivityListener(this);
            searchFragment.show(fragmentManager, "fragment_search");

        } else if (viewId == R.id.btnNextProgram) {
            // Steps through programmes without wrapping. The index moves even when the new entry
            // has no archive, so nothing plays but the next press continues from there. Example:
            // at index 2 of 5 entries, next goes to 3; if entry 3 has no archive, a further press
            // goes to 4.
            if (isCatchUpMode && catchUpIndex < catchUpEpgs.size() - 1) {
                catchUpIndex++;
                if (((CatchUpEpg) catchUpEpgs.get(catchUpIndex)).getHas_archive() == 1) {
                    playCatchUp(catchUpIndex);
                }
            }
        } else if (viewId == R.id.btnPrevProgram) {
            if (isCatchUpMode && catchUpIndex > 0) {
                catchUpIndex--;
                if (((CatchUpEpg) catchUpEpgs.get(catchUpIndex)).getHas_archive() == 1) {
                    playCatchUp(catchUpIndex);
                }
            }
        } else if (viewId == R.id.btnPlayPause2 || viewId == R.id.btnPlayPause) {
            // Toggles playWhenReady and keeps the catch-up and live play icons in step. It does
            // nothing without a player.
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);
                    playPauseButton.setImageResource(R.drawable.ic_play);
                } else {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                }
            }
        } else if (viewId == R.id.btnResolution) {
            // Opens the aspect option picker, toggled like the other dialogs. LiveActivityListener
            // handles the choice.
            FragmentManager fragmentManager2 = getSupportFragmentManager();
            FragmentTransaction transaction2 = ViewInflater.beginTransaction(fragmentManager2, fragmentManager2);
            Fragment existing2 = fragmentManager2.findFragmentByTag("fragment_resolution");
            if (existing2 != null) {
                ViewInflater.removeFragment(transaction2, existing2, false);
                return;
            }
            OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), resolutionIndex, new LiveActivityListener(this)).show(fragmentManager2, "fragment_resolution");
        } else if (viewId == R.id.btnPrevious) {
            if (channels.size() == 0) {
                return;
            }
            // Wraps around: from the first channel it goes to the last. Example: with 10 channels,
            // index 0 becomes 9.
            if (selectedChannel > 0) {
                selectedChannel--;
            } else {
                selectedChannel = channels.size() - 1;
            }
            // Same blocked check as in onCreate. selectedChannel has already moved, and a locked
            // channel is handed to the PIN dialog without playing or updating the panel.
            if (((CategoryModel) categories.get(selectedCategory)).getId().equalsIgnoreCase("all_id") &&
                isBlockedCategory(((EPGChannel) channels.get(selectedChannel)).getCategory_id(),
                    ((EPGChannel) channels.get(selectedChannel)).getCategory_name())) {
                showChannelLock((EPGChannel) channels.get(selectedChannel), selectedChannel, 1);
            } else {
                playChannel((EPGChannel) channels.get(selectedChannel));
                if (!isNonXcSource) {
                    handler.removeCallbacks(epgLoadTask);
                    requestEpg(currentStreamId);
                } else {
                    updateEpgList(null);
                }
                loadChannelInfo(selectedChannel);
                channelNameText.setText(channelName);
                if (controlsLayout.getVisibility() == View.GONE) {
                    controlsLayout.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(hideControlsTask);
                scheduleHide();
                channelGrid.setSelectedPosition(selectedChannel);
            }
        } else if (viewId == R.id.btnNext) {
            if (channels.size() == 0) {
                return;
            }
            // Wraps around: from the last channel back to the first. Example: with 10 channels,
            // index 9 becomes 0.
            if (selectedChannel < channels.size() - 1) {
                selectedChannel++;
            } else {
                selectedChannel = 0;
            }
            if (((CategoryModel) categories.get(selectedCategory)).getId().equalsIgnoreCase("all_id") &&
                isBlockedCategory(((EPGChannel) channels.get(selectedChannel)).getCategory_id(),
                    ((EPGChannel) channels.get(selectedChannel)).getCategory_name())) {
                showChannelLock((EPGChannel) channels.get(selectedChannel), selectedChannel, 1);
            } else {
                playChannel((EPGChannel) channels.get(selectedChannel));
                if (!isNonXcSource) {
                    handler.removeCallbacks(epgLoadTask);
                    requestEpg(currentStreamId);
                } else {
                    updateEpgList(null);
                }
                loadChannelInfo(selectedChannel);
                if (controlsLayout.getVisibility() == View.GONE) {
                    controlsLayout.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(hideControlsTask);
                scheduleHide();
                channelNameText.setText(channelName);
                channelGrid.setSelectedPosition(selectedChannel);
            }
        } else if (viewId == R.id.btnSubtitle || viewId == R.id.btnSubtitleAlt) {
            // Track dialogs need a selector with mapped track info, which exists only once a
            // player has selected tracks for a stream. The dialog is built over the current player
            // so that a choice applies to it directly.
            if (trackSelector != null) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    String message = words.getSubtitle();
                    int textRendererState = mappedTrackInfo.getRendererType(2);
                    boolean allowAdaptive = textRendererState == 2 ||
                        (textRendererState == 3 && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);
                    TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(this, message, player, 3);
                    dialogBuilder.setAllowAdaptiveSelections(allowAdaptive);
                    dialogBuilder.build().show();
                } else {
                    // With no track info yet, a toast from the word set is shown instead.
                    Context applicationContext = getApplicationContext();
                    ViewInflater.showToast(words, applicationContext, 1);
                }
            }
        } else if (viewId == R.id.btnAudio || viewId == R.id.btnAudioAlt) {
            if (trackSelector != null) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    String message = words.getAudio_track();
                    int audioRendererState = mappedTrackInfo.getRendererType(1);
                    boolean allowAdaptive = audioRendererState == 2 ||
                        (audioRendererState == 1 && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);
                    TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(this, message, player, 1);
                    dialogBuilder.setAllowAdaptiveSelections(allowAdaptive);
                    dialogBuilder.build().show();
                } else {
                    Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
                }
            }
        } else if (viewId == R.id.btnExit) {
            // Same exit as back with nothing open: release the player, return a result of type
            // live and finish.
            releasePlayer();
            Intent intent = new Intent();
            intent.putExtra("type", "live");
            setResult(RESULT_OK, intent);
            finish();
        } else if (viewId == R.id.hide_controls_view) {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideControlsTask);
                controlsLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.hide_info_view2) {
            if (catchUpLayout.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideControlsTask);
                catchUpLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.btnRewind) {
            // Each press restarts the hide timer, then jumps 60 seconds back: the accumulator goes
            // from 0 to 60, giving 60,000 ms. A position below that seeks to 1 ms. Example: at
            // 45,000 ms the player seeks to 1, and at 300,000 ms it seeks to 240,000.
            handler.removeCallbacks(hideControlsTask);
            scheduleHide();
            if (player != null) {
                // Jump back by the accumulated number of seconds
                long currentPosition = player.getCurrentPosition();
                seekAccumulator += 60;
                long jumpMs = seekAccumulator * 1000L;
                if (currentPosition < jumpMs) {
                    player.seekTo(1);
                } else {
                    player.seekTo(currentPosition - jumpMs);
                }
                seekAccumulator = 0;
                handler.postDelayed(progressUpdater, 100);
            }
        } else if (viewId == R.id.btnForward) {
            // Each press restarts the hide timer and adds 60 seconds to the current position
            // through the accumulator, which is then reset. Example: from 120,000 ms the player
            // seeks to 180,000 ms.
            handler.removeCallbacks(hideControlsTask);
            scheduleHide();
            if (player != null) {
                // Jump forward by the accumulated number of seconds
                long currentPosition2 = player.getCurrentPosition();
                long totalDuration = player.getDuration();
                seekAccumulator += 60;
                long seekTargetPosition = seekAccumulator * 1000L;
                if (totalDuration < seekTargetPosition) {
                    player.seekTo(totalDuration - 10);
                } else {
                    player.seekTo(seekTargetPosition+currentPosition2);
                }
                seekAccumulator = 0;
                handler.postDelayed(progressUpdater, 100);
            }
        }
    }

    /**
     * Only gaining focus counts; losing focus leaves the running hide timer alone.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            handler.removeCallbacks(hideControlsTask);
            scheduleHide();
        }
    }

    // SeekBar listener
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only user drags act, so programmatic setProgress calls are ignored. Each bar is identified
     * by its view id.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int id = seekBar.getId();
            if (id == R.id.primary_progress_bar) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Maps 0-100 back to the stream's own steps with integer division. Example: 50
                // percent of a maximum of 15 gives 750/100 = 7. Flags 0 means no system volume UI
                // is shown.
                int volumeToSet = (progress * maxVolume) / 100;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToSet, 0);
                return;
            }

            if (id == R.id.secondary_progress_bar) {
                // Below API 23 the brightness bar changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Settings.System.canWrite(this)) {

                        // Automatic brightness is set to manual first so the stored level is not
                        // replaced by the automatic one.
                        Settings.System.putInt(
                            getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                        );
                        Settings.System.putInt(
                            getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            progress
                        );
                        Window window = getWindow();
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        // The window takes a 0-1 fraction. Example: 128/255 is about 0.50.
                        float brightness = progress / 255f;
                        layoutParams.screenBrightness = brightness;
                        window.setAttributes(layoutParams);
                        return;
                    }

                    // Ask once for the permission to change the system brightness
                    if (!writeSettingsRequested) {
                        writeSettingsRequested = true;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }
                return;
            }

            // Seeks to the same percentage of the programme's duration. Example: 25 on a 3,600,000
            // ms programme gives 900,000 ms. The ticker is removed first so it does not move the
            // thumb during the drag.
            if (id == R.id.catchup_remaining && player != null) {
                handler.removeCallbacks(progressUpdater);
                seekBar.setProgress(progress);
                int progressValue = (int) (player.getDuration() * progress / 100L);
                long position = progressValue;
                player.seekTo(position);
                timeText.setText("" + AppHelper.formatTime(position));
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The final seek uses AppHelper.progressToPosition. The progress updater is restarted
        // here.
        if (player != null && seekBar.getId() == R.id.catchup_remaining) {
            handler.removeCallbacks(progressUpdater);
            long duration = player.getDuration();
            int progress = AppHelper.progressToPosition(seekBar.getProgress(), duration);
            long position = progress;
            player.seekTo(position);
            timeText.setText("" + AppHelper.formatTime(position));
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Plays the archive entry at pos: its title fills the catch-up header, and its URL is built
     * from server, credentials, currentStreamId and stream format before the player is rebuilt.
     * The catch-up panel is then shown with play focused and a fresh hide timer, and the progress
     * ticker restarts after 100 ms. An empty list does nothing.
     */
    public final void playCatchUp(int pos) {
        if (catchUpEpgs.size() > 0) {
            catchUpTitleText.setText(AppHelper.formatTitle(((CatchUpEpg) catchUpEpgs.get(pos)).getTitle()));
            streamUrl = ((CatchUpEpg) catchUpEpgs.get(pos)).getUrl(config.getServerUrl(), config.getUsername(), config.getPassword(), currentStreamId, config.getStreamFormat());
            releasePlayer();
            startPlayback(streamUrl);
            catchUpLayout.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsTask);
            scheduleHide();
            playButton.requestFocus();
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 100L);
        }
    }

    /**
     * Works as a toggle like the other dialogs: an existing PIN dialog is removed and nothing else
     * happens. Otherwise the session PIN goes to a new dialog, and ChannelLockCallback receives
     * the type, position and channel to act on once the PIN is entered.
     */
    public final void showChannelLock(EPGChannel ch, int pos, int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_channel_lock");
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
        } else {
            PinDialog pinDialog = PinDialog.newInstance(config.getPin());
            pinDialog.listener = new ChannelLockCallback(this, type, pos, ch, 4);
            pinDialog.show(fm, "fragment_channel_lock");
        }
    }

    /**
     * Builds a new player for the URL. An existing player is released but not stopped or detached,
     * and the field is then overwritten. The view is attached before the media item is set and
     * prepared, and playback starts without waiting for a further call.
     */
    public final void startPlayback(final String url) {
        Player existingPlayer = this.player;
        if (existingPlayer != null) {
            existingPlayer.release();
        }
        if (this.posterView.getVisibility() == View.VISIBLE) {
            this.posterView.setVisibility(View.GONE);
        }

        // The MIME type comes from the URL's inferred content type. Example: a path ending in
        // .m3u8 gives the HLS MIME type. Unrecognised types give null, and the media source
        // factory then works the format out itself.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));

        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(Uri.parse(url)).setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build()).setMimeType(mimeType);
        MediaItem mediaItem = builder.build();
        // A fresh selector per player, using the stored parameters. The audio and subtitle dialogs
        // read its mapped track info.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParams);
        // DRM licence requests use the HTTP factory from PlayerFactory.
        DefaultDrmSessionManagerProvider loadErrorPolicy = new DefaultDrmSessionManagerProvider();
        loadErrorPolicy.setDrmHttpDataSourceFactory(PlayerFactory.buildRequestFactory(this));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(loadErrorPolicy);
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector)
            .setRenderersFactory(PlayerFactory.buildRenderersFactory(this, true)).build();
        player.setTrackSelectionParameters(trackParams);
        // The forwarder reports the video size to resolutionView, and PlayerEventListener handles
        // state changes and error retries; EventLogger only logs.
        player.addAnalyticsListener(new PlayerEventForwarder(this, 2));
        player.addListener(new PlayerEventListener(this));
        player.addAnalyticsListener(new EventLogger());
        // True lets the player manage audio focus, pausing or ducking when another app takes the
        // focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    /**
     * Fills the info panel from channels at pos: header text, "number name" (for example "12
     * News"), and the logo through Glide. A null or empty icon, or a failed load, shows the
     * placeholder image.
     */
    public final void loadChannelInfo(int pos) {
        channelTitle.setText(headerText);
        channelNumberText.setText(((EPGChannel) channels.get(pos)).getNum() + " " + ((EPGChannel) channels.get(pos)).getName());
        String icon = ((EPGChannel) channels.get(pos)).getStream_icon();
        if (icon != null && !icon.isEmpty()) {
            Glide.with(this).load(icon).error(R.drawable.ic_channel_placeholder).into(channelLogo);
            return;
        } else {
            Glide.with(this).load(R.drawable.ic_channel_placeholder).error(R.drawable.ic_channel_placeholder).into(channelLogo);
            return;
        }
    }

    /**
     * Sends the desired state, the opposite of the current flag, keyed by the channel's name, and
     * FavoriteCallback receives the list position. Nothing is sent for a null channel or when the
     * selected category id is in CategoryFilters.cachedRows.
     */
    public final void toggleFavorite(EPGChannel ch, int pos) {
        if (ch != null && !CategoryFilters.cachedRows.contains(((CategoryModel) categories.get(selectedCategory)).getId())) {
            TaggedWrapper.getRealmInstance().requestLiveStreams(ch.getName(), !ch.isIs_favorite(), new FavoriteCallback(pos, 2, this));
        }
    }

}
