/*
 * Plays one movie with ExoPlayer and drives a remote-control-friendly overlay of buttons, seek bar
 * and dialogs. onCreate reads the intent extras and settings, finds the movie record, builds the
 * stream URL, and then either shows a resume dialog (its ResumeCallback receives the URL) or calls
 * startPlayer directly. startPlayer builds a fresh track selector and player on each call and
 * queues the shared progressUpdater on handler; seeks and seek-bar drags requeue it, and key,
 * click and focus events restart the hide countdown through scheduleHideControls. stopPlayback
 * reports the watch position and releases the player, and onRestart rebuilds it from stopPosition.
 * Subtitles come from embedded text tracks or, when there are none, from a remote search by tmdbId
 * whose JSON replies arrive in onSubtitlesLoaded and onSubtitleLinkLoaded.
 */
package com.ib.player.xc.activities;

import app.ui.pager.TaskRunnable;

import app.view.ViewInflater;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import app.menu.CategoryFilters;
import app.menu.ContentSaveCallback;

import app.ui.ConfirmDialogFragment;
import app.ui.OptionListFragment;
import app.ui.ProgramInfoDialog;
import app.ui.SubtitleListFragment;

import session.AccountSession;
import app.common.DateFormats;

import app.category.LinkDialog;
import app.category.ResponseListener;
import app.category.SubtitleCallback;
import app.category.TaggedWrapper;

import app.util.AppHelper;
import utils.PlayerFactory;

import app.data.ApiCallback;
import app.data.ControlClickListener;
import app.data.ControlsHider;
import app.data.PlayerActionCallback;
import app.data.PlayerEventForwarder;
import app.data.PlayerEventListener;

import actions.ResumeCallback;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.SubtitleLinkModel;
import com.ib.player.parent.parentmodel.SubtitleModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.SubtitleView;
import com.ib.player.xc.model.MovieModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.util.EventLogger;
import com.google.gson.Gson;

/**
 * One instance handles every button click, focus change and seek-bar event, and also receives the
 * subtitle search replies, so click and focus handling is split by view id inside the shared
 * handlers.
 */
public class XCMoviePlayerActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        SeekBar.OnSeekBarChangeListener, ResponseListener, SubtitleCallback {
    /**
     * Starting value of both seek counters; seekForward and seekBackward set seekSeconds back to 0
     * after every jump, so each press moves exactly 10 seconds.
     */
    public static final int NO_SEEK = 0;
    public static final int REQUEST_CODE = 0;
    public ConstraintLayout controlsLayout;
    public PlayerView playerView;
    public ExoPlayer player;
    public AspectRatioFrameLayout aspectRatioLayout;
    public SubtitleView subtitleView;
    public ImageButton rewindButton, playPauseButton, forwardButton, infoButton, audioButton, subtitleButton, resolutionButton, exitButton;
    public TextView remainingText;
    public TextView positionText;
    public TextView titleText;
    public TextView bufferText;
    public SeekBar seekBar;
    public GifImageView loadingView;
    public MovieModel movie;
    /**
     * Set once in onCreate and reused by onRestart to rebuild the player after the screen was
     * stopped.
     */
    public String streamUrl = "";
    public String title = "";
    public String description;
    public String tmdbId = "";
    public String streamId = "";
    /**
     * Saved position in milliseconds taken from the movie record; a nonzero value makes onCreate
     * show the resume dialog instead of starting playback.
     */
    public long resumeTime = 0;
    /** Position of the film when the screen was stopped, -1 when none. */
    public long stopPosition = -1;
    public int lastSeekSeconds = NO_SEEK;
    public int seekSeconds = NO_SEEK;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * progress and hide tasks posted here run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Built once in onCreate, with text tracks disabled when subtitles are off in settings, and
     * applied to every new track selector and player that startPlayer creates.
     */
    public TrackSelectionParameters trackParams;

    /**
     * Passed to both subtitle list dialogs as the currently chosen row; it starts at -1.
     */
    public int subtitlePosition = -1;
    /**
     * Replaced by every startPlayer call and null until the first one, so the audio and subtitle
     * buttons do nothing before playback has started.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Created once in onCreate and shared by the media source factory of every player that
     * startPlayer builds.
     */
    public DataSource.Factory dataSourceFactory;
    /**
     * Replaced by each scheduleHideControls call; callers remove the current task from handler
     * before scheduling, so no earlier countdown stays queued.
     */
    public ControlsHider hideControlsTask;
    public ControlsHider pendingHideTask;
    /** The overlay that ControlsHider mode 1 (posted as pendingHideTask) hides when retryCount runs out. */
    public View errorLayout;
    /**
     * Reset to 10 by every scheduleHideControls call, so any key press, focus change or seek
     * restarts it from the same value.
     */
    public int hideCountdown;
    public MediaItem mediaItem;
    /**
     * Shown in the info dialog's genre field; nothing in this class changes it.
     */
    public String defaultResolution = "1920x1080";

    public ConfirmDialogFragment exitDialog, resumeDialog;
    public ProgramInfoDialog infoDialog;

    /**
     * True when the playlist type is anything other than "xc" (case ignored); the movie is then
     * looked up by name and its URL is read from the record rather than built from the server
     * credentials.
     */
    public boolean isNonXcSource = false;
    public AccountSession settings;
    public int retryCount;
    /** Playback errors in a row (PlayerEventListener); READY resets it. */
    public int errorCount;
    /**
     * Row preselected in the aspect-ratio option list; it starts at 1.
     */
    public int resolutionIndex = 1;
    /**
     * Non-null from construction, then replaced in onCreate by the loaded word set used for every
     * dialog title and toast.
     */
    public WordModels strings = new WordModels();

    /**
     * A single shared runnable; every place that queues it removes it first, so at most one copy
     * is waiting on handler.
     */
    public final TaskRunnable progressUpdater = new TaskRunnable(11, this);

    /**
     * Saves progress only when the position is past the first two minutes and more than one minute
     * before the end; otherwise it sends false with zero position and zero percent. Setting player
     * to null afterwards is what the null checks in other methods and onRestart rely on.
     */
    public final void stopPlayback() {
        if (player == null) return;

        // Example: position 1,800,000 ms of a 5,400,000 ms film passes both tests (1,800,000 >
        // 120,000 and 1,860,000 < 5,400,000), and percentage = 100 * 1,800,000 / 5,400,000 = 33.
        if ( player.getCurrentPosition() > 2 * 60 * 1000 && player.getCurrentPosition() + 1 * 60 * 1000 < player.getDuration()) {
            int percentage = (int) (100 * player.getCurrentPosition() / player.getDuration());
            TaggedWrapper.getRealmInstance().requestEpisodeInfo(title, tmdbId, true, player.getCurrentPosition(), percentage, new ApiCallback(this,1));
        } else {
            TaggedWrapper.getRealmInstance().requestEpisodeInfo(title, tmdbId, false, 0, 0, new ApiCallback(this,2));
        }

        player.stop();
        player.release();
        player = null;
        // Detaches the view so it no longer refers to the released player.
        playerView.setPlayer(null);
    }


    /**
     * Moves 10 seconds ahead of the current position; when the whole duration is shorter than the
     * 10-second step, it goes to 10 ms before the end instead. Example: position 120,000 ms in a
     * 5,400,000 ms film seeks to 130,000 ms.
     */
    public final void seekForward() {
        if (player != null) {
            long current = player.getCurrentPosition();
            long duration = player.getDuration();
            seekSeconds += 10;
            if (duration < seekSeconds * 1000L) {
                player.seekTo(duration - 10);
            } else {
                player.seekTo(current + seekSeconds * 1000L);
            }
            seekSeconds = 0;
            // Removing before reposting keeps a single progressUpdater queued, and it runs 100 ms
            // after the seek.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Moves 10 seconds back, clamped to 1 ms near the start. Example: 25,000 ms seeks to 15,000
     * ms; 4,000 ms is below 10,000 ms, so it seeks to 1 ms.
     */
    public final void seekBackward() {
        if (player != null) {
            long current = player.getCurrentPosition();
            seekSeconds += 10;

            if (current < seekSeconds * 1000L) {
                player.seekTo(1);
            } else {
                player.seekTo(current - seekSeconds * 1000L);
            }
            seekSeconds = 0;
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Acts as a toggle: if a dialog tagged "fragment_exit" is already present it is removed and no
     * new one is shown; otherwise a confirm dialog opens whose answer goes to PlayerActionCallback
     * mode 0.
     */
    public final void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_exit");
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }
        exitDialog = ConfirmDialogFragment.newInstance(strings.getStop_playback(), strings.getPlayback_description(), strings.getStr_yes(),
                strings.getNo(), true);
        exitDialog.callback = new PlayerActionCallback(this, 0);
        exitDialog.show(fm, "fragment_exit");
    }

    /**
     * Builds one language name per remote subtitle and adds "None" at the end, so the list has one
     * more row than dataModels; ContentSaveCallback mode 2 receives the list, the models and the
     * choice. An existing "fragment_subtitle" dialog is removed instead of opening a second one.
     */
    public final void showSubtitleTracks(ArrayList<SubtitleModel.DataModel> dataModels) {
        ArrayList<String> list = new ArrayList<>();
        for (SubtitleModel.DataModel dm : dataModels) {
            list.add(AppHelper.getLanguageName(dm.getAttributesModel().getLanguage()));
        }
        list.add("None");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_subtitle");
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }
        SubtitleListFragment fragment = SubtitleListFragment.newInstance(this, list, subtitlePosition, new ContentSaveCallback(this, list, dataModels, 2));

        fragment.show(fm, "fragment_subtitle");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_movie_player);

        AppHelper.init(this);

        settings = new AccountSession(this);
        strings = DateFormats.loadWords(this);

        // The playlist type decides both how the movie record is found and how the stream URL is
        // built further down.
        isNonXcSource = !settings.getPlaylistType().equalsIgnoreCase("xc");

        aspectRatioLayout = findViewById(R.id.aspect_ratio_frame);

        playerView = findViewById(R.id.playerView);
        // Embedded styles are ignored so the caption style built from settings below decides the
        // colours.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);

        subtitleView = findViewById(R.id.subtitleView);
        // This separate subtitle view stays hidden until onSubtitleLinkLoaded attaches a
        // downloaded subtitle to it.
        subtitleView.setVisibility(View.GONE);

        // Arguments are foreground, background, window colour, edge type and edge colour, then
        // typeface; the zeros give a transparent window with no edge, and null keeps the default
        // typeface. Color.parseColor throws if the stored colour string cannot be parsed.
        CaptionStyleCompat style = new CaptionStyleCompat(Color.parseColor(settings.getSubtitleTextColor()), Color.parseColor(settings.getSubtitleBackgroundColor()), 0, 0, 0, null);
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getSubtitleSize());

        playerView.getSubtitleView().setStyle(style);

        // The same size setting is read as sp for the player's own subtitle view but as points
        // here, so the two views render it at different physical sizes.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, settings.getSubtitleSize());
        subtitleView.setBackgroundColor(Color.parseColor(settings.getSubtitleBackgroundColor()));
        subtitleView.setTextColor(Color.parseColor(settings.getSubtitleTextColor()));

        controlsLayout = findViewById(R.id.controlsLayout);

        exitButton = findViewById(R.id.exit_button);
        rewindButton = findViewById(R.id.rewind_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        forwardButton = findViewById(R.id.forward_button);
        infoButton = findViewById(R.id.info_button);
        subtitleButton = findViewById(R.id.subtitle_button);
        audioButton = findViewById(R.id.audio_button);
        resolutionButton = findViewById(R.id.resolution_button);

        positionText = findViewById(R.id.position_text);
        remainingText = findViewById(R.id.remaining_text);
        titleText = findViewById(R.id.title_text);
        bufferText = findViewById(R.id.buffer_text);

        seekBar = findViewById(R.id.seek_bar);
        // The bar runs from 0 to 100 as a percentage of the duration, which onProgressChanged
        // relies on when it converts progress into a position.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);

        loadingView = findViewById(R.id.loading_gif);

        rewindButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);

        // Each button gaining focus restarts the hide countdown through onFocusChange.
        rewindButton.setOnFocusChangeListener(this);
        playPauseButton.setOnFocusChangeListener(this);
        forwardButton.setOnFocusChangeListener(this);
        infoButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        resolutionButton.setOnFocusChangeListener(this);
        exitButton.setOnFocusChangeListener(this);

        // Taps on the video surface go to ControlClickListener mode 2 rather than to onClick.
        playerView.getVideoSurfaceView().setOnClickListener(new ControlClickListener(this, 2));

        // getStringExtra returns null for a missing extra; the XC branch below calls isEmpty on
        // streamId, so XC launches need the stream_id extra.
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("name");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        streamId = getIntent().getStringExtra("stream_id");


        // Non-XC playlists, and XC launches with an empty stream id, are matched by title;
        // otherwise by stream id.
        if (isNonXcSource)
            movie = TaggedWrapper.getRealmInstance().findMovieByName(title);
        else {
            if (streamId.isEmpty())
                movie = TaggedWrapper.getRealmInstance().findMovieByName(title);
            else
                movie = TaggedWrapper.getRealmInstance().findMovieByStreamId(streamId);
        }

        // The record's TMDB id is used when the extra is missing or empty; tmdbId later decides
        // whether a remote subtitle search is possible.
        if (tmdbId == null || tmdbId.isEmpty())
            tmdbId = movie.getTmdb_id();

        titleText.setText(title);

        dataSourceFactory = PlayerFactory.buildDataSourceFactory(this);
        trackParams = new TrackSelectionParameters.Builder(this).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !settings.isSubtitleEnabled()).build();

        // Non-XC records carry a full URL; XC URLs are assembled from the server address,
        // credentials, stream id and file extension.
        if (isNonXcSource)
            streamUrl = movie.getUrl();
        else
            streamUrl = DateFormats.buildMovieUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), movie.getStream_id(), movie.getExtension());

        resumeTime = movie.getTime();

        // With a saved position the player is not started here; the resume dialog's ResumeCallback
        // receives the URL. An existing "fragment_resume" dialog is removed and onCreate returns
        // at that point.
        if (resumeTime != 0) {
            String url = streamUrl;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
            Fragment prev = fm.findFragmentByTag("fragment_resume");
            if (prev != null) {
                ViewInflater.removeFragment(ft, prev, false);
                return;
            }
            resumeDialog = ConfirmDialogFragment.newInstance(strings.getResume(), strings.getResume_plyaback_from_ast_position(),
                    strings.getStr_yes(), strings.getNo(), true);
            resumeDialog.callback = new ResumeCallback(this, url, 24, false);
            resumeDialog.show(fm, "fragment_resume");
        } else {
            // With no saved position the controls are shown, playback starts from the beginning
            // and the hide countdown begins.
            controlsLayout.setVisibility(View.VISIBLE);
            startPlayer(resumeTime, streamUrl);
            scheduleHideControls();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rewind and forward cancel the queued hide task and restart the countdown before seeking,
        // so the overlay stays up while the user keeps pressing.
        if (id == R.id.rewind_button) {
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
            seekBackward();
        } else if (id == R.id.forward_button) {
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
            seekForward();
        } else if (id == R.id.play_pause_button) {
            // Toggles playWhenReady and swaps the icon to the action the next press performs: play
            // while paused, pause while playing.
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.play);
                } else {
                    player.setPlayWhenReady(true);
                    playPauseButton.setImageResource(R.drawable.pause);
                }
            }
        } else if (id == R.id.audio_button) {
            if (trackSelector != null) {
                MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (currentMappedTrackInfo != null) {
                    String title = strings.getAudio_track();

                    // The type of renderer 1 is compared with C.TRACK_TYPE_VIDEO (2) and
                    // C.TRACK_TYPE_AUDIO (1); the audio case also needs the video type support to
                    // be 0, which is RENDERER_SUPPORT_NO_TRACKS, before adaptive selection is
                    // allowed.
                    int audioSupport = currentMappedTrackInfo.getRendererType(1);
                    boolean hasAudio = audioSupport == 2 || audioSupport == 1 && currentMappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0;

                    // The last argument is C.TRACK_TYPE_AUDIO, so the built dialog lists the
                    // player's audio tracks.
                    TrackSelectionDialogBuilder exoPlayerSettings = new TrackSelectionDialogBuilder(this, title, player, 1);
                    exoPlayerSettings.setAllowAdaptiveSelections(hasAudio);
                    exoPlayerSettings.build().show();
                } else {
                    Toast.makeText(getApplicationContext(), strings.getNo_audio(), Toast.LENGTH_LONG).show();
                }
            }
        } else if (id == R.id.subtitle_button) {
            if (trackSelector != null) {
                MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (currentMappedTrackInfo != null) {
                    // Collects every format of every group mapped to renderer index 3 as one
                    // language-named row and appends "None"; a list larger than one therefore
                    // means at least one embedded track exists.
                    TrackGroupArray array = currentMappedTrackInfo.getTrackGroups(3);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length; i++) {
                        TrackGroup g = array.get(i);
                        for (int j = 0; j < g.length; j++) {
                            list.add(AppHelper.getLanguageName(g.getFormat(j).language));
                        }
                    }
                    list.add("None");
                    if (list.size() > 1) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                        Fragment prev = fm.findFragmentByTag("fragment_subtitle");
                        if (prev != null) {
                            ViewInflater.removeFragment(ft, prev, false);
                            return;
                        }
                        SubtitleListFragment fragment = SubtitleListFragment.newInstance(this, list, subtitlePosition, new ContentSaveCallback(this, list, array, 1));
                        fragment.show(fm, "fragment_subtitle");
                    } else if (tmdbId != null && !tmdbId.isEmpty()) {
                        searchSubtitles();
                    } else {
                        ViewInflater.showToast(strings, getApplicationContext(), 1);
                    }
                } else if (tmdbId != null && !tmdbId.isEmpty()) {
                    searchSubtitles();
                } else {
                    ViewInflater.showToast(strings, getApplicationContext(), 1);
                }
            }
        } else if (id == R.id.resolution_button) {
            // Despite the button's name, the list offered is AppHelper's aspect-ratio names, and
            // the choice goes to ApiCallback mode 0.
            if (player != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                Fragment prev = fm.findFragmentByTag("fragment_resolution");
                if (prev != null) {
                    ViewInflater.removeFragment(ft, prev, false);
                    return;
                }
                OptionListFragment resFragment = OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), resolutionIndex,
                        new ApiCallback(this,0));
                resFragment.show(fm, "fragment_resolution");
            }
        } else if (id == R.id.info_button) {
            // A second press while the info dialog is showing closes it instead of opening
            // another.
            if (infoDialog != null) {
                if (infoDialog.isAdded()) {
                    infoDialog.dismiss();
                    return;
                }
            }
            String title = this.title;
            String desc = this.description;
            String imageUrl = movie.getStream_icon();
            String resolution = defaultResolution;

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
            Fragment prev = fm.findFragmentByTag("fragment_info");
            if (prev != null) {
                ViewInflater.removeFragment(ft, prev, false);
                return;
            }
            // The dialog's fields are reused: the description goes into time and the resolution
            // string into genre.
            ProgramInfoDialog dialog = new ProgramInfoDialog();
            dialog.title = title;
            dialog.time = desc;
            dialog.imageUrl = imageUrl;
            dialog.genre = resolution;
            infoDialog = dialog;
            dialog.show(fm, "fragment_info");
        } else if (id == R.id.exit_button) {
            showExitDialog();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled; key-up and others pass straight to the default
        // dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event);

        int keyCode = event.getKeyCode();

        // Back closes the info dialog first, then hides visible controls, and only with both gone
        // asks whether to stop playback; every case consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (infoDialog != null && infoDialog.isAdded()) {
                infoDialog.dismiss();
                return true;
            }
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.setVisibility(View.GONE);
                return true;
            } else {
                showExitDialog();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.play);
                } else {
                    player.setPlayWhenReady(true);
                    playPauseButton.setImageResource(R.drawable.pause);
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            {
                // Up moves focus through a fixed chain: lower button row to play/pause, transport
                // row to the seek bar, seek bar to the exit button; other focus states fall
                // through to default handling.
                if (infoButton.hasFocus() || audioButton.hasFocus() || subtitleButton.hasFocus() || resolutionButton.hasFocus()) {
                    playPauseButton.requestFocus();
                    return true;
                }  else if (rewindButton.hasFocus() || playPauseButton.hasFocus() || forwardButton.hasFocus()) {
                    seekBar.requestFocus();
                    return true;
                } else if (seekBar.hasFocus()) {
                    exitButton.requestFocus();
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down first reveals hidden controls on play/pause; with controls shown it walks the
            // chain in reverse, from exit to seek bar to the transport row to the info button.
            if (controlsLayout.getVisibility() == View.GONE) {
                controlsLayout.setVisibility(View.VISIBLE);
                playPauseButton.requestFocus();
                handler.removeCallbacks(hideControlsTask);
                scheduleHideControls();
                return true;
            } else if (exitButton.hasFocus()) {
                seekBar.requestFocus();
                return true;
            } else if (seekBar.hasFocus()) {
                playPauseButton.requestFocus();
                return true;
            } else if (rewindButton.hasFocus() || playPauseButton.hasFocus() || forwardButton.hasFocus()) {
                infoButton.requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            // Left and right seek only while the overlay is hidden; with controls visible they
            // fall through to the default focus movement.
            if (controlsLayout.getVisibility() == View.GONE) {
                seekForward();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (controlsLayout.getVisibility() == View.GONE) {
                seekBackward();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Center shows hidden controls and consumes the key; with controls visible it falls
            // through so the focused button receives the press.
            if (controlsLayout.getVisibility() == View.GONE) {
                controlsLayout.setVisibility(View.VISIBLE);
                playPauseButton.requestFocus();
                handler.removeCallbacks(hideControlsTask);
                scheduleHideControls();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Any control that gains focus restarts the hide countdown, so moving through the overlay
        // keeps it visible.
        if (hasFocus) {
            handler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The position is recorded before stopPlayback runs, because stopPlayback sets player to
        // null.
        stopPosition = player != null ? player.getCurrentPosition() : -1;
        // Above API 23 the player is released here; on API 23 and below onPause does it instead,
        // so only one of the two callbacks releases it.
        if (Build.VERSION.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            stopPlayback();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Rebuilds the player at the stored position only when it was released, then clears
        // stopPosition so the position is used once.
        if (player == null && stopPosition >= 0) {
            startPlayer(stopPosition, streamUrl);
            stopPosition = -1;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            stopPlayback();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes seek; progress set by code is ignored. Example: progress 25 on a
        // 5,400,000 ms film seeks to 1,350,000 ms.
        if (player != null && fromUser) {
            seekBar.setProgress(progress);
            int newPosition = (int) (player.getDuration() * progress / 100);
            player.seekTo(newPosition);
            positionText.setText(AppHelper.formatTime(newPosition) + "");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            if (seekBar.getId() == R.id.seek_bar) {
                // The queued updater is removed before the seek and reposted 100 ms later, so it
                // runs once after the new position is set.
                handler.removeCallbacks(progressUpdater);

                long duration = player.getDuration();
                int newPosition = AppHelper.progressToPosition(seekBar.getProgress(), duration);
                player.seekTo(newPosition);
                positionText.setText(AppHelper.formatTime(newPosition) + "");
                handler.postDelayed(progressUpdater, 100);
            }
        }
    }

    @Override
    public final void onSubtitlesLoaded(JSONObject jsonObject, int tmdbId) {
        if (jsonObject != null) {
            try {
                Gson gson = new Gson();
                SubtitleModel model = gson.fromJson(jsonObject.toString(), SubtitleModel.class);
                // Non-empty results pass through DateFormats.prepareSubtitles before they are
                // listed.
                if (model.getDataModels().size() > 0) {
                    ArrayList<SubtitleModel.DataModel> modified = DateFormats.prepareSubtitles(model.getDataModels());
                    showSubtitleTracks(modified);
                } else {
                    Toast.makeText(getApplicationContext(), strings.getNo_subtitle(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                ViewInflater.showToast(strings, getApplicationContext(), 1);
            }
        } else {
            ViewInflater.showToast(strings, getApplicationContext(), 1);
        }
    }

    @Override
    public final void onSubtitleLinkLoaded(JSONObject jsonObject) {
        if (jsonObject != null) {
            Gson gson = new Gson();
            SubtitleLinkModel model = gson.fromJson(jsonObject.toString(), SubtitleLinkModel.class);

            // The link is attached only while a player and media item exist; otherwise the parsed
            // result is dropped without a message.
            if (player != null && mediaItem != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setPlayer(player);
                subtitleView.setSubSource(model.getLink());
            }
        } else {
            ViewInflater.showToast(strings, getApplicationContext(), 1);
        }
    }

    /**
     * The builder starts from default parameters rather than from trackParams, so the parameters
     * set on the selector replace every earlier setting. The rendererIndex argument becomes the
     * group index of an override on renderer 3 and selectedIndex the track inside it; if either is
     * C.INDEX_UNSET, every override is cleared instead.
     */
    public final void selectSubtitleTrack(TrackGroupArray trackGroupArray, int rendererIndex, int selectedIndex) {
        DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(this);
        if (rendererIndex != C.INDEX_UNSET && selectedIndex != C.INDEX_UNSET) {
            builder.setSelectionOverride(3, trackGroupArray,
                    new DefaultTrackSelector.SelectionOverride(rendererIndex, new int[]{selectedIndex}, 0));
        } else {
            builder.clearSelectionOverrides();
        }
        DefaultTrackSelector.Parameters request = builder.build();
        trackSelector.setParameters(request);

    }

    /**
     * Appends the TMDB id to the search URL and makes this activity the listener for the reply,
     * which is set after load has been called.
     */
    public final void searchSubtitles() {
        LinkDialog dialog = new LinkDialog(this);
        dialog.load( CategoryFilters.SUBTITLE_SEARCH_URL + tmdbId, CategoryFilters.textI);
        dialog.listener = this;
    }

    /**
     * Resets the countdown to 10 and runs the new hider at once on the calling thread instead of
     * posting it.
     */
    public final void scheduleHideControls() {
        hideCountdown = 10;
        hideControlsTask = new ControlsHider(this, 0);
        hideControlsTask.run();
    }

    /**
     * Releases any existing player directly, so unlike stopPlayback no progress is reported, then
     * builds a new selector and player from trackParams and the shared data source factory.
     */
    public final void startPlayer(long resumeTime, String streamUrl) {
        Player p = player;
        if (p != null)
            player.release();

        // The MIME type is inferred from the URL; for example a ".m3u8" path maps to the HLS MIME
        // type, while progressive URLs give null and leave detection to the media source factory.
        String m3u8MimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)));

        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(Uri.parse(streamUrl))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build())
                .setMimeType(m3u8MimeType);

        mediaItem = builder.build();

        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParams);

        ExoPlayer.Builder defaultBuilder = new ExoPlayer.Builder(this);
        // The DRM session provider uses PlayerFactory's HTTP factory for its license requests.
        DefaultDrmSessionManagerProvider loadErrorPolicy = new DefaultDrmSessionManagerProvider();
        loadErrorPolicy.setDrmHttpDataSourceFactory(PlayerFactory.buildRequestFactory(this));

        DefaultMediaSourceFactory dmSourceFactory = new DefaultMediaSourceFactory(this);
        dmSourceFactory.setDataSourceFactory(dataSourceFactory);
        dmSourceFactory.setDrmSessionManagerProvider(loadErrorPolicy);

        defaultBuilder.setMediaSourceFactory(dmSourceFactory).setTrackSelector(trackSelector);

        defaultBuilder.setRenderersFactory(PlayerFactory.buildRenderersFactory(this, true));

        player = defaultBuilder.build();
        // trackParams is applied to the player as well as the selector, so the subtitles-off
        // setting holds for each new player.
        player.setTrackSelectionParameters(trackParams);
        // PlayerEventListener tracks playback state (errorCount is reset on READY); EventLogger
        // writes player events to logcat; PlayerEventForwarder mode 1 also receives analytics
        // events.
        player.addListener(new PlayerEventListener(this));
        player.addAnalyticsListener(new EventLogger());
        player.addAnalyticsListener(new PlayerEventForwarder(this, 1));
        // Passing true lets the player manage audio focus for this playback.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);

        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();

        player.play();
        // Only positive positions seek; 0 and the -1 sentinel start from the beginning.
        if (resumeTime > 0) {
            player.seekTo(resumeTime);
        }
        // Restarts the single queued progressUpdater for the new player.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }
}
