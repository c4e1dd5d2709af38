/*
 * Runs a full-screen live TV player for phones. It loads a channel list from the Realm store,
 * either for the chosen category or for a name key, and plays one channel at a time in a Media3
 * ExoPlayer, with an overlay of controls for channel stepping, play/pause, track choice, aspect
 * ratio, favorite, EPG info, volume and brightness. onCreate reads intent extras and account
 * settings, builds the list and calls playChannel, which resolves the stream URL and hands it to
 * playUrl; playUrl releases any old player and builds a new one each time. Every control reads the
 * shared player field, which is null after releasePlayer, so the handlers check it first. The
 * player is released in onPause or onStop, depending on API level, and rebuilt in onResume through
 * playChannel.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import app.menu.CategoryFilters;

import app.ui.OptionListFragment;

import app.category.TaggedWrapper;

import app.util.AppHelper;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import utils.PlayerFactory;

import app.data.PlayerEventForwarder;

import app.player.handlers.CatchUpCallback;
import app.player.handlers.LivePlayerCallback;
import app.player.handlers.LivePlayerListener;
import app.player.handlers.PlayerClickListener;
import app.player.handlers.PlayerDelayedTask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.util.TypedValue;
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
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DataSource;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.PlayerView;

import app.player.internal.CategoryDefaults;
import app.guide.CategoryChannelFragment;
import app.guide.ChannelListFragment;
import app.guide.EpgInfoFragment;

import com.bumptech.glide.Glide;
import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.model.CatchUpEpg;

import session.AccountSession;
import app.common.DateFormats;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import io.realm.RealmResults;

import java.util.List;


/**
 * Buttons use touch events so they can tint on press and act on release, the overlay and favorite
 * button use clicks, and both seek bars report here for volume and brightness.
 */
public class MobileLivePlayActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Fixed 1920x1080, passed to EpgInfoFragment as its screen size instead of being read from the
     * device.
     */
    public final int videoWidth = 1920, videoHeight = 1080;
    public boolean isXcMode;
    /**
     * A categoryIndex of -1 means the list came from a name query on categoryKey. channelIndex is
     * the position in channelList that prev/next move, resolutionIndex is preselected in the
     * aspect dialog, and playChannel resets hideCountdown to 5 and epgCounter to 0 for each
     * channel.
     */
    public int resolution = 0, categoryIndex, channelIndex, resolutionIndex = 0, epgCounter, hideCountdown;

    /**
     * Fallback for the channel and category extras when the intent does not carry them.
     */
    public static final int defaultIndex = 0;
    public String streamId, streamUrl, channelName, categoryKey = "";
    public View videoOverlay;
    public SeekBar epgProgressBar, volumeBar, brightnessBar;
    public ImageButton backButton, groupButton, favoriteButton, resolutionButton, audioButton, subtitleButton, aboutButton,
            previousChannelButton, nextChannelButton, playPauseButton;
    public ConstraintLayout controlsLayout;
    public TextView channelNameText, categoryNameText, currentEpgTime, nextEpgTime, currentEpgTitle, nextEpgTitle, titleText, liveTvLabel;
    public ImageView channelIcon, bufferingIcon;
    public EPGChannel currentChannel;
    /**
     * playChannel builds both again for every channel, with kinds 0 and 1. handler.removeCallbacks
     * uses these references to cancel pending posts.
     */
    public PlayerDelayedTask hideControlsTask, epgUpdateTask;
    public final Handler handler = new Handler();
    /**
     * Makes the write-settings screen open at most once for each activity instance, even though
     * every brightness change checks the permission.
     */
    public boolean brightnessPermissionAsked = false;

    /**
     * Raw Realm results; playChannel casts each element to EPGChannel.
     */
    public RealmResults channelList;

    public WordModels wordModels;

    public ExoPlayer player;

    /**
     * Replaced on every playUrl. The audio and subtitle buttons read its mapped track info, which
     * is null until the player knows its tracks.
     */
    public DefaultTrackSelector trackSelector;

    public AccountSession accountSession;

    public AspectRatioFrameLayout aspectRatioLayout;
    public PlayerView playerView;

    public DataSource.Factory dataSourceFactory;

    /**
     * Built once in onCreate and applied to every new player, so the subtitle on/off choice
     * carries across channel changes.
     */
    public TrackSelectionParameters trackParameters;

    public AudioManager audioManager;
    /**
     * Read once at creation, only to seed the volume bar.
     */
    public int savedVolume;

    /**
     * Starts true so the first onResume, which follows onCreate's own playChannel call, does not
     * start the same stream a second time.
     */
    public boolean skipNextResume = true;

    public ChannelListFragment groupDialog;
    public CategoryChannelFragment pendingDialog;

    /** Playback errors in a row since the stream was last ready (LivePlayerListener retries up to 4). */
    public int selectedIndex;
    /** Shows the video size the player reports (PlayerEventForwarder kind 5). */
    public TextView resolutionView;

    /**
     * Views are bound and listeners attached first, then settings, the channel list and the track
     * parameters are prepared, and only then is playback started, because playChannel needs all of
     * them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_live_play);

        AppHelper.init(this);


        accountSession = new AccountSession(this);

        wordModels = DateFormats.loadWords(this);

        aspectRatioLayout = findViewById(R.id.aspectRatioLayout);

        playerView = findViewById(R.id.playerView);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Embedded caption styles are turned off so the color and size from AccountSession, set
        // just below, decide how subtitles look.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);

        CaptionStyleCompat subtitleStyle = new CaptionStyleCompat(Color.parseColor(accountSession.getSubtitleTextColor()),
                Color.parseColor(accountSession.getSubtitleBackgroundColor()), 0, 0, 0, null);
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, accountSession.getSubtitleSize());
        playerView.getSubtitleView().setStyle(subtitleStyle);

        backButton = findViewById(R.id.back_button);
        favoriteButton = findViewById(R.id.favorite_button);
        groupButton = findViewById(R.id.group_button);
        aboutButton = findViewById(R.id.about_button);
        resolutionButton = findViewById(R.id.resolution_button);
        audioButton = findViewById(R.id.audio_button);
        subtitleButton = findViewById(R.id.subtitle_button);
        previousChannelButton = findViewById(R.id.previous_channel_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        nextChannelButton = findViewById(R.id.next_channel_button);
        channelNameText = findViewById(R.id.stream_name);
        categoryNameText = findViewById(R.id.categoryTV);
        currentEpgTime = findViewById(R.id.current_epg_time);
        nextEpgTime = findViewById(R.id.next_epg_time);
        titleText = findViewById(R.id.current_epg_title_top);
        currentEpgTitle = findViewById(R.id.current_epg_title);
        nextEpgTitle = findViewById(R.id.next_epg_title);
        liveTvLabel = findViewById(R.id.live_tv_text);
        channelIcon = findViewById(R.id.channel_icon);
        bufferingIcon = findViewById(R.id.buffering);
        videoOverlay = findViewById(R.id.videoOverlay);
        controlsLayout = findViewById(R.id.controlsContainer);
        resolutionView = findViewById(R.id.txt_resolution);

        backButton.setOnTouchListener(this);
        groupButton.setOnTouchListener(this);
        aboutButton.setOnTouchListener(this);
        resolutionButton.setOnTouchListener(this);
        previousChannelButton.setOnTouchListener(this);
        playPauseButton.setOnTouchListener(this);
        nextChannelButton.setOnTouchListener(this);
        audioButton.setOnTouchListener(this);
        subtitleButton.setOnTouchListener(this);
        // Taps on the video surface go to PlayerClickListener kind 0 rather than to this
        // activity's onClick.
        playerView.getVideoSurfaceView().setOnClickListener(new PlayerClickListener(this, 0));
        favoriteButton.setOnClickListener(this);
        videoOverlay.setOnClickListener(this);

        epgProgressBar = findViewById(R.id.epgProgressBar);

        // The bar shows full until updateEpgInfo supplies a real progress value.
        epgProgressBar.setMax(100);
        epgProgressBar.setProgress(100);

        volumeBar = findViewById(R.id.volume_bar);
        volumeBar.setOnSeekBarChangeListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeBar.setMax(100);

        // The bar works in percent of the stream maximum. With a maximum of 15 and a current
        // volume of 7, the bar gets (7/15)*100 = 46.67, truncated to 46.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumePercent = (int) ((savedVolume / (float) maxVolume) * 100);
        volumeBar.setProgress(volumePercent);

        brightnessBar = findViewById(R.id.brightness_bar);
        brightnessBar.setMax(255);
        // If the setting is missing, this falls back to 0. The 0–255 bar range matches the system
        // brightness scale. The listener is attached after setProgress, so this first value is not
        // written back to the settings.
        int currentBrightness = Settings.System.getInt(
                getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                0);
        brightnessBar.setProgress(currentBrightness);
        brightnessBar.setOnSeekBarChangeListener(this);

        liveTvLabel.setText(wordModels.getLive_tv());

        // True when the playlist type is anything other than "xc" (case ignored). playChannel then
        // uses the channel's own URL instead of building one from the account's server and
        // credentials.
        isXcMode = !accountSession.getPlaylistType().equalsIgnoreCase("xc");

        channelName = getIntent().getStringExtra("name");
        channelIndex = getIntent().getIntExtra("channel_pos", defaultIndex);
        categoryIndex = getIntent().getIntExtra("category_pos", defaultIndex);
        categoryKey = getIntent().getStringExtra("key");

        // In key mode the header shows the key itself; otherwise it shows the name of the category
        // at categoryIndex in the global list.
        categoryNameText.setText(categoryIndex == -1 ? categoryKey : PurpleApp.liveCategories.get(categoryIndex).getName());

        // The name query is used only when the index is -1 and the key is non-empty. Every other
        // case filters the category at categoryIndex with an empty filter string.
        if (categoryIndex == -1 && !categoryKey.isEmpty()) {
            channelList = TaggedWrapper.getRealmInstance().queryChannelsByName(categoryKey, isXcMode);
        } else {
            channelList = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(PurpleApp.liveCategories.get(categoryIndex), "", isXcMode);
        }

        dataSourceFactory = PlayerFactory.buildDataSourceFactory(this);

        // Text tracks start disabled when subtitles are switched off in the account settings.
        trackParameters = new TrackSelectionParameters.Builder(this)
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !accountSession.isSubtitleEnabled())
                .build();

        // An empty list plays nothing and leaves the controls as the layout defines them.
        if (channelList.size() > 0) {
            playChannel(channelIndex);
        }
    }

    /**
     * Positions at or past the end of the list are ignored. The chosen channel updates streamId,
     * channelName and currentChannel before anything else reads them.
     */
    public void playChannel(int position) {
        if (position < channelList.size()) {

            currentChannel = (EPGChannel) channelList.get(position);
            streamId = currentChannel.getStream_id();
            channelName = currentChannel.getName();

            // The catch-up request runs only when the category is not in cachedRows. In key mode
            // that is the channel's own category; otherwise it is the selected category's id.
            if (!CategoryFilters.cachedRows.contains(categoryIndex == -1 ? currentChannel.getCategory_id() : PurpleApp.liveCategories.get(categoryIndex).getId())) {
                String channelCategoryId = currentChannel.getCategory_id();
                String categoryName = currentChannel.getCategory_name();


                // When isXcMode is true, channels whose category name contains any of the three
                // listed words are skipped. The other branch checks cachedRows again, this time
                // against the channel's own category id.
                if (isXcMode) {
                    if (!categoryName.contains("adult") && !categoryName.contains("xxx") && !categoryName.contains("porn")) {
                        TaggedWrapper.getRealmInstance().requestCatchUpStreams(currentChannel.getName(), true, new CategoryDefaults(19));
                    }

                } else if (!CategoryFilters.cachedRows.contains(channelCategoryId)) {
                    TaggedWrapper.getRealmInstance().requestCatchUpStreams(currentChannel.getName(), true, new CategoryDefaults(19));
                }


            }

            updateFavoriteIcon(currentChannel.isIs_favorite());


            // Either the channel's stored URL, or a URL built from the server, username, password,
            // stream id and the preferred stream format.
            if (isXcMode) {
                streamUrl = currentChannel.getUrl();
            } else {
                streamUrl = DateFormats.buildStreamUrl(
                        accountSession.getServerUrl(),
                        accountSession.getUsername(),
                        accountSession.getPassword(),
                        streamId,
                        accountSession.getStreamFormat());
            }
            playUrl(streamUrl);

            channelNameText.setText(channelName);

            String logoUrl = currentChannel.getStream_icon();
            // The logo URL is trimmed before loading and cropped to a circle.
            Glide.with(this)
                    .load(logoUrl.trim())
                    .transform(new CircleCrop())
                    .into(channelIcon);

            controlsLayout.setVisibility(View.VISIBLE);

            // The controls are shown again with a countdown of 5 for the hide task, which is
            // created and run at once.
            hideCountdown = 5;
            hideControlsTask = new PlayerDelayedTask(this, 0);
            hideControlsTask.run();

            // Cancels any pending post of the previous EPG task before it is replaced, so two EPG
            // updaters do not run side by side after a channel change.
            handler.removeCallbacks(epgUpdateTask);
            epgCounter = 0;
            epgUpdateTask = new PlayerDelayedTask(this, 1);
            epgUpdateTask.run();

        }
    }

    /**
     * Builds a complete player for one URL, releasing the previous one first so that only one
     * decoder and network stream stay open at a time.
     */
    public void playUrl(String url) {

        if (player != null) player.release();

        // Clears any buffering spinner left over from the previous stream.
        if (bufferingIcon.getVisibility() == View.VISIBLE) bufferingIcon.setVisibility(View.GONE);

        // The MIME type is inferred from the URL. For example, a path ending in .m3u8 gives HLS
        // and "application/x-mpegURL", while a plain .ts URL gives a null MIME type, which leaves
        // format detection to the media source factory.
        int contentType = Util.inferContentType(Uri.parse(url));
        String mimeType = Util.getAdaptiveMimeTypeForContentType(contentType);

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(url))
                .setMediaMetadata(
                        new MediaMetadata.Builder()
                                .setTitle("title")
                                .build()
                )
                .setMimeType(mimeType)
                .build();

        // A new selector is needed for each player because the selector is bound to the player it
        // is built into. The saved parameters keep the subtitle choice.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParameters);

        // DRM license requests use PlayerFactory's request factory, and media segments use the
        // shared dataSourceFactory.
        DefaultDrmSessionManagerProvider sessionProvider = new DefaultDrmSessionManagerProvider();
        sessionProvider.setDrmHttpDataSourceFactory(PlayerFactory.buildRequestFactory(this));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(sessionProvider);

        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(trackSelector)
                .setRenderersFactory(
                        PlayerFactory.buildRenderersFactory(this, true))
                .build();
        player.setTrackSelectionParameters(trackParameters);
        // PlayerEventForwarder kind 5 reports video size changes, LivePlayerListener reacts to
        // player state and errors, and EventLogger writes player events to the log.
        player.addAnalyticsListener(new PlayerEventForwarder(this, 5));
        player.addListener(new LivePlayerListener(this));
        player.addAnalyticsListener(new EventLogger());
        // Passing true lets the player request and give up audio focus by itself.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        // The view is attached before preparing, so the first frames render into it.
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    /**
     * Works as a toggle: if a "live_group" dialog is already present it is removed and nothing new
     * is shown. Otherwise the current category, channel and key are copied into a new dialog, and
     * picks made in it come back through CatchUpCallback.
     */
    public void showLiveGroupDialog(int defaultTab) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);


        Fragment prev = fm.findFragmentByTag("live_group");

        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }

        int categoriesIndex = categoryIndex;
        int selectedChannelIndex = channelIndex;
        String key = categoryKey;

        ChannelListFragment dialog = new ChannelListFragment();
        dialog.categoryIndex = categoriesIndex;
        dialog.channelIndex = selectedChannelIndex;
        dialog.searchQuery = key;
        dialog.startTab = defaultTab;
        groupDialog = dialog;
        dialog.playerPresenter = new CatchUpCallback(this);
        dialog.show(fm, "live_group");
    }

    /**
     * On API 23 and below the player is released here. From API 24 an activity can stay visible
     * while paused in multi-window mode, so onStop handles release there instead.
     */
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }
    }

    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }
    }

    /**
     * The first Back press only hides visible controls and consumes the event. A press while the
     * controls are hidden releases the player, clears the session and finishes.
     */
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                // Controls visible, hide them
                handler.removeCallbacks(hideControlsTask);
                controlsLayout.setVisibility(View.GONE);
                return true; // Consume first back press
            }
            // finish() repeats the release and the session clear. The second releasePlayer returns
            // early at its null check.
            releasePlayer();
            AppHelper.clearSession(this);
            finish();
        }
        return super.dispatchKeyEvent(e);
    }

    /**
     * Every resume after the first replays the current channel, because onPause or onStop has
     * released the player by then.
     */
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        playChannel(channelIndex);
    }

    /**
     * Also handles exits that do not go through Back or the back button, so the player never
     * outlives the activity.
     */
    public void finish() {
        releasePlayer();
        AppHelper.clearSession(this);
        super.finish();
    }

    /**
     * Each button follows the same pattern: DOWN tints it pressed, CANCEL restores the default
     * tint, and UP restores the tint and performs the action.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.back_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, backButton);
            }

            // Returning true on DOWN keeps the button receiving the rest of the gesture; without
            // it the UP event would never arrive here.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, backButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                backButton.setColorFilter(getResources().getColor(R.color.DefaultIconColor));

                releasePlayer();
                AppHelper.clearSession(this);
                finish();
            }
        } else if (v.getId() == R.id.group_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, groupButton);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, groupButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                groupButton.setColorFilter(getResources().getColor(R.color.DefaultIconColor));
                showLiveGroupDialog(1);
            }
        } else if (v.getId() == R.id.about_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, aboutButton);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, aboutButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                aboutButton.setColorFilter(getResources().getColor(R.color.DefaultIconColor));

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                Fragment prev = fm.findFragmentByTag("live_about");

                if (prev != null) {
                    ViewInflater.removeFragment(ft, prev, false);
                    // A second tap on the about button closes the open info dialog instead of
                    // opening another.
                    return false;
                }

                String streamId = this.streamId;
                EpgInfoFragment dialog = new EpgInfoFragment();
                dialog.streamId = streamId;
                dialog.screenWidth = videoWidth;
                dialog.screenHeight = videoHeight;
                dialog.show(fm, "live_about");
            }
        } else if (v.getId() == R.id.resolution_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, resolutionButton);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, resolutionButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                resolutionButton.setColorFilter(getResources().getColor(R.color.DefaultIconColor));

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();


                Fragment prev = fm.findFragmentByTag("fragment_resolution");

                if (prev != null) {
                    ViewInflater.removeFragment(ft, prev, false);
                    return false;
                }

                // Shows the aspect-ratio names with the current resolutionIndex preselected. The
                // choice is handled by LivePlayerCallback kind 2.
                OptionListFragment dialog = OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), resolutionIndex, new LivePlayerCallback(this, 2));

                dialog.show(fm, "fragment_resolution");
            }
        } else if (v.getId() == R.id.play_pause_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, playPauseButton);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, playPauseButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, playPauseButton);

                if (player != null) {
                    // Only the play-when-ready flag is flipped; the stream stays prepared, and the
                    // icon shows the action the next tap will take.
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    } else {
                        player.setPlayWhenReady(true);
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                    }
                }
            }
        } else if (v.getId() == R.id.previous_channel_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, previousChannelButton);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, previousChannelButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, previousChannelButton);
                // Stepping stops at the first and last channel and does not wrap around.
                if (channelIndex > 0) {
                    channelIndex--;
                    playChannel(channelIndex);
                }
            }
        } else if (v.getId() == R.id.next_channel_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, nextChannelButton);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, nextChannelButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, nextChannelButton);
                if (channelIndex < channelList.size() - 1) {
                    channelIndex++;
                    playChannel(channelIndex);
                }
            }
        } else if (v.getId() == R.id.audio_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, audioButton);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, audioButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, audioButton);

                // Nothing happens before the first playUrl. Once a player exists, a null track
                // info means its tracks are not known yet, so a toast is shown instead of the
                // dialog.
                if (trackSelector != null) {
                    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
                    if (trackInfo != null) {

                        String title = wordModels.getAudio_track();
                        int[] rendererTypes = rendererTypes(trackInfo);
                        boolean enabled = false;
                        // rendererTypes is indexed by renderer position using Media3 track-type
                        // numbers (1 audio, 2 video, 3 text). Adaptive selections are allowed when
                        // renderer 1 is video, or when it is audio while getTypeSupport for video
                        // returns 0.
                        if (rendererTypes[1] == 2)
                            enabled = true;
                        else if (rendererTypes[1] == 1 && trackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0)
                            enabled = true;

                        TrackSelectionDialogBuilder trackDialog = new TrackSelectionDialogBuilder(this, title, player, C.TRACK_TYPE_AUDIO);
                        trackDialog.setAllowAdaptiveSelections(enabled);
                        trackDialog.build().show();
                    } else {
                        Toast.makeText(this.getApplicationContext(), wordModels.getNo_audio(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (v.getId() == R.id.subtitle_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, subtitleButton);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewInflater.applyTint(this, R.color.PressedIconColor, subtitleButton);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewInflater.applyTint(this, R.color.DefaultIconColor, subtitleButton);

                if (trackSelector != null) {
                    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
                    if (trackInfo != null) {

                        String title = wordModels.getSubtitle();
                        int[] rendererTypes = rendererTypes(trackInfo);
                        boolean enabled = false;

                        // Same test as the audio dialog, but against renderer 3: adaptive
                        // selection is allowed if that renderer is video, or if it is text while
                        // getTypeSupport for video returns 0.
                        if (rendererTypes[3] == 2) {
                            enabled = true;
                        } else if (rendererTypes[3] == 3 && trackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0
                        ) {
                            enabled = true;
                        }

                        TrackSelectionDialogBuilder trackDialog = new TrackSelectionDialogBuilder(this, title, player, C.TRACK_TYPE_TEXT);
                        trackDialog.setAllowAdaptiveSelections(enabled);
                        trackDialog.build().show();
                    } else {
                        ViewInflater.showToast(wordModels, this.getApplicationContext(), Toast.LENGTH_LONG);
                    }
                }
            }
        }
        return false;
    }

    /** The track type of each renderer, in renderer order. */
    public static int[] rendererTypes(MappingTrackSelector.MappedTrackInfo trackInfo) {
        int[] types = new int[trackInfo.getRendererCount()];
        for (int i = 0; i < types.length; i++) types[i] = trackInfo.getRendererType(i);
        return types;
    }

    /**
     * The tint is the only favorite indicator; playChannel calls this with the flag stored on each
     * channel.
     */
    public void updateFavoriteIcon(boolean isFavorite) {

        if (isFavorite) {
            ViewInflater.applyTint(this, R.color.FavouriteIconColor, favoriteButton);
        } else {

            ViewInflater.applyTint(this, R.color.UnfavouriteIconColor, favoriteButton);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.videoOverlay) {

            if (controlsLayout.getVisibility() == View.VISIBLE) {
                // Controls visible, hide them
                handler.removeCallbacks(hideControlsTask);
                controlsLayout.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.favorite_button) {
            if (currentChannel != null) {

                // Favorites cannot be changed while the channel's category is in cachedRows.
                // Otherwise the call asks for the opposite of the current flag and passes callback
                // kind 0 when removing or kind 1 when adding.
                if (CategoryFilters.cachedRows.contains(categoryIndex == -1 ? currentChannel.getCategory_id() : PurpleApp.liveCategories.get(categoryIndex).getId()))
                    return;
                if (currentChannel.isIs_favorite()) {
                    TaggedWrapper.getRealmInstance().requestLiveStreams(currentChannel.getName(), false, new LivePlayerCallback(this, 0));
                } else {
                    TaggedWrapper.getRealmInstance().requestLiveStreams(currentChannel.getName(), true, new LivePlayerCallback(this, 1));
                }
            }
        }


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        int id = seekBar.getId();
        if (id == R.id.volume_bar) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Maps percent back to stream steps with integer division. With a maximum of 15, a
            // progress of 46 gives 15*46/100 = 6.
            int newVolume = maxVolume * progress / 100;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        } else if (id == R.id.brightness_bar) {
            // Settings.System.canWrite only exists from API 23, so older versions skip brightness
            // control entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                return;

            if (!Settings.System.canWrite(this)) {
                // Without write permission the system settings screen for this package opens once.
                // Later changes return quietly until the user grants the permission.
                if (!brightnessPermissionAsked) {
                    brightnessPermissionAsked = true;

                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
                return;
            }

            // Manual mode is set first so automatic brightness does not override the stored value.
            // The window attribute makes the change take effect at once in this window.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);

            // Apply the brightness to this window too
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Converts the 0–255 bar to the window's 0–1 scale; for example, a progress of 128
            // gives about 0.502.
            attributes.screenBrightness = progress / 255.0f;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Called when touch starts
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Called when touch ends
    }

    /**
     * Safe to call repeatedly: after the first call player is null and later calls return at once.
     * The view is detached so it holds no released player.
     */
    public void releasePlayer() {
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /**
     * Fills the now/next EPG rows from a list whose first entry is the current programme and whose
     * optional second entry is the next one. A null list resets both rows to the no-information
     * text.
     */
    public void updateEpgInfo(List<CatchUpEpg> catchUpEpgList) {


        if (catchUpEpgList == null) {
            epgProgressBar.setProgress(100);
            currentEpgTitle.setText(wordModels.getNo_information());
            nextEpgTitle.setText(wordModels.getNo_information());

            currentEpgTime.setText("");
            nextEpgTime.setText("");
            return;
        }


        // The bar takes the entry's progress value directly against its maximum of 100.
        epgProgressBar.setProgress(catchUpEpgList.get(0).getProgress());
        currentEpgTitle.setText(AppHelper.formatTitle(catchUpEpgList.get(0).getTitle()));
        // Start times are parsed, shifted by the app-wide timeOffset in milliseconds and formatted
        // with the user's time pattern.
        currentEpgTime.setText(AppHelper.formatTime(AppHelper.parseDate(catchUpEpgList.get(0).getStart()).getTime() + PurpleApp.timeOffset, DateFormats.getTimePattern(this)));


        // With only one entry, the next row shows the no-information text and an empty time.
        if (catchUpEpgList.size() > 1) {
            nextEpgTitle.setText(AppHelper.formatTitle(catchUpEpgList.get(1).getTitle()));
            nextEpgTime.setText(AppHelper.formatTime(AppHelper.parseDate(catchUpEpgList.get(1).getStart()).getTime() + PurpleApp.timeOffset, DateFormats.getTimePattern(this)));
        } else {
            nextEpgTime.setText("");
            nextEpgTitle.setText(wordModels.getNo_information());
        }


    }
}
