/*
 * Plays one VOD movie full screen with ExoPlayer and records how far it was watched. onCreate
 * looks the movie up through TaggedWrapper.getRealmInstance(): by stream id for Xtream playlists
 * that pass one, otherwise by name. It then builds the stream URL and hands off to
 * restartPlayback, which discards any old player and builds a complete new one each time. Taps and
 * buttons reset the controls countdown through showControls, and every seek reschedules
 * progressRunnable on progressHandler. releasePlayer reports the position through
 * requestEpisodeInfo before freeing the player, and onPause or onStop (chosen by API level) pair
 * with onResume through restartOnResume and lastPosition. Subtitles come either from embedded text
 * tracks or from an online search whose JSON replies arrive in onSubtitlesLoaded and
 * onSubtitleLinkLoaded.
 */
package com.ib.player.xc.mobile.activities;

import app.base.BaseActivity;
import app.category.LinkDialog;
import app.category.ResponseListener;
import app.category.SubtitleCallback;
import app.category.TaggedWrapper;
import app.common.DateFormats;
import app.data.PlayerEventForwarder;
import app.menu.CategoryFilters;
import app.menu.ContentSaveCallback;
import app.player.handlers.ControlsHideRunnable;
import app.player.handlers.MovieDialogCallback;
import app.player.handlers.MoviePlayerCallback;
import app.player.handlers.MoviePlayerListener;
import app.player.handlers.PlayerClickListener;
import app.ui.ConfirmDialogFragment;
import app.ui.OptionListFragment;
import app.ui.SubtitleListFragment;
import app.ui.pager.TaskRunnable;
import app.util.AppHelper;
import app.view.ViewInflater;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.google.gson.Gson;
import com.ib.player.R;
import com.ib.player.parent.parentmodel.SubtitleLinkModel;
import com.ib.player.parent.parentmodel.SubtitleModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.SubtitleView;
import com.ib.player.xc.model.MovieModel;

import java.util.ArrayList;

import org.json.JSONObject;

import session.AccountSession;
import utils.PlayerFactory;

/**
 * Full-screen movie player of the mobile screens, opened with the movie's "name" (and, from the
 * Xtream screens, its "stream_id" and "tmdb_id"). It plays the stored URL of non-xc playlists or the
 * Xtream movie URL with ExoPlayer, from the saved position. A tap shows the controls (seek, audio and
 * subtitle tracks, aspect ratio, favourite), which hide again after hideCountdown seconds. Leaving
 * stores the position as a recent movie.
 */
public class MobileMoviePlayerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ResponseListener, SubtitleCallback {

    /** Seconds the controls stay up after the last touch. */
    public static final int hideCountdown = 5;

    public PlayerView playerView;
    public ExoPlayer player;
    public AspectRatioFrameLayout aspectRatioLayout;
    public SubtitleView subtitleView;
    public View controlsLayout, loadingIndicator, focusTarget;
    public TextView titleText, positionText, durationText, errorView;
    public SeekBar progressBar;
    public ImageButton backButton, rewindButton, playPauseButton, forwardButton, audioButton, subtitleButton, resolutionButton, favoriteButton;

    public AccountSession session;
    public WordModels words = new WordModels();
    public MovieModel movie;
    /**
     * streamUrl is fixed once in onCreate and reused by every restartPlayback. tmdbId feeds both
     * the online subtitle search and the progress report in releasePlayer.
     */
    public String streamUrl = "", title = "", tmdbId = "", videoResolution = "";
    public boolean isNonXcSource = false;
    /**
     * countdown is reset to hideCountdown by each showControls call. selectedAspect is passed to
     * the aspect-ratio list as its current choice.
     */
    public int retryCount, countdown, selectedAspect = 0;
    /** The position at the last release (ms); playback restarts there after onStop. */
    public long lastPosition;
    /**
     * Set in onPause or onStop only when a player existed just before releasePlayer cleared it,
     * and consumed once by onResume.
     */
    public boolean restartOnResume;
    /** -1 until an online subtitle has been chosen. */
    public int subtitlePosition = -1;

    public DataSource.Factory dataSourceFactory;
    public TrackSelectionParameters trackParams;
    public DefaultTrackSelector trackSelector;
    public MediaItem mediaItem;
    public ConfirmDialogFragment exitDialog;

    /**
     * handler carries only the controls hide task, while progressHandler carries only
     * progressRunnable, so removing one never cancels the other.
     */
    public final Handler handler = new Handler();
    public final Handler progressHandler = new Handler();
    /**
     * Posted 100 ms after each restart, seek or finished drag. It is removed while the seek bar is
     * being dragged and in releasePlayer.
     */
    public final TaskRunnable progressRunnable = new TaskRunnable(18, this);
    /**
     * Replaced by a fresh ControlsHideRunnable on every showControls call; the old instance is
     * removed from handler first.
     */
    public Runnable hideControlsTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_player);
        AppHelper.init(this);
        session = new AccountSession(this);
        words = DateFormats.loadWords(this);
        // Any playlist type other than "xc", compared without case, counts as a direct-URL source
        // that plays movie.getUrl().
        isNonXcSource = !session.getPlaylistType().equalsIgnoreCase("xc");

        aspectRatioLayout = findViewById(R.id.aspect_ratio_frame);
        playerView = findViewById(R.id.player_view);
        subtitleView = findViewById(R.id.subtitleView);
        controlsLayout = findViewById(R.id.controlsLayout);
        loadingIndicator = findViewById(R.id.buffering);
        errorView = findViewById(R.id.message);
        titleText = findViewById(R.id.title_text);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.remaining_text);
        progressBar = findViewById(R.id.seek_bar);
        backButton = findViewById(R.id.back_button);
        rewindButton = findViewById(R.id.rewind_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        forwardButton = findViewById(R.id.forward_button);
        audioButton = findViewById(R.id.audio_button);
        subtitleButton = findViewById(R.id.subtitle_button);
        resolutionButton = findViewById(R.id.resolution_button);
        favoriteButton = findViewById(R.id.favorite_button);
        // The play/pause button is the view kept as the focus target for the controls.
        focusTarget = playPauseButton;
        findViewById(R.id.btnPrevious).setVisibility(View.GONE);
        findViewById(R.id.btnNext).setVisibility(View.GONE);
        findViewById(R.id.btnFullEpg).setVisibility(View.GONE);

        ImageButton[] buttons = {backButton, rewindButton, playPauseButton, forwardButton, audioButton, subtitleButton, resolutionButton, favoriteButton};
        // A single click handler serves all eight buttons; onClick tells them apart by view id.
        for (ImageButton button : buttons) {
            button.setOnClickListener(this);
        }
        // The seek bar works in percent of the duration. onProgressChanged turns progress back
        // into milliseconds, so 25 on a 5,400,000 ms movie seeks to 1,350,000 ms.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        playerView.getVideoSurfaceView().setOnClickListener(new PlayerClickListener(this, 1));
        subtitleView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        // The stored subtitle look applies to embedded tracks and to downloaded subtitles.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // Caption style arguments are foreground, background, window colour 0 (transparent), edge
        // type 0 (none), edge colour 0 and a null typeface for the default font. Together with
        // setApplyEmbeddedStyles(false), this makes stream-supplied styling give way to the stored
        // colours.
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.parseColor(session.getSubtitleTextColor()), Color.parseColor(session.getSubtitleBackgroundColor()), 0, 0, 0, null));
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, session.getSubtitleSize());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, session.getSubtitleSize());
        subtitleView.setTextColor(Color.parseColor(session.getSubtitleTextColor()));
        // Text tracks are disabled at the selector when subtitles are switched off in the session.
        // The same parameters object is applied again on every player rebuild.
        trackParams = new TrackSelectionParameters.Builder(this).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !session.isSubtitleEnabled()).build();
        dataSourceFactory = PlayerFactory.buildDataSourceFactory(this);

        title = getIntent().getStringExtra("name");
        String streamId = getIntent().getStringExtra("stream_id");
        // Xtream screens pass the stream id; the mobile info screen only the name.
        if (!isNonXcSource && streamId != null && !streamId.isEmpty()) {
            movie = TaggedWrapper.getRealmInstance().findMovieByStreamId(streamId);
        } else {
            movie = TaggedWrapper.getRealmInstance().findMovieByName(title);
        }
        // Without a movie there is neither a URL nor a saved time, so the activity closes before
        // any player is built.
        if (movie == null) {
            Toast.makeText(this, words.getNo_information(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A tmdb id passed in the intent wins; the stored movie value is only the fallback for a
        // missing or empty extra.
        tmdbId = getIntent().getStringExtra("tmdb_id");
        if (tmdbId == null || tmdbId.isEmpty()) {
            tmdbId = movie.getTmdb_id();
        }
        titleText.setText(title);
        updateFavoriteIcon(movie.isIs_favorite());

        if (isNonXcSource) {
            streamUrl = movie.getUrl();
        } else {
            streamUrl = DateFormats.buildMovieUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), movie.getStream_id(), movie.getExtension());
        }
        // The stored time resumes the movie; restartPlayback seeks only for values above zero, so
        // 0 starts from the beginning.
        restartPlayback(movie.getTime(), errorView);
        showControls();
    }

    /** Builds a new player for streamUrl and starts it at startPosition (ms); errorView is hidden. */
    public final void restartPlayback(long startPosition, View errorView) {
        // Only one player exists at a time; the previous instance must be released before a new
        // one takes the surface.
        if (player != null) {
            player.release();
        }
        errorView.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
        // The MIME type is inferred from the URL, for example an HLS or DASH manifest. For other
        // content types the helper yields null, and the media source factory then detects the
        // format itself.
        mediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)))).build();

        // A new selector is created per player because showTrackDialog reads its mapped track
        // info, which must describe the current stream.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParams);
        // DRM license requests go through the request factory from PlayerFactory, separate from
        // the media data source.
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        drmProvider.setDrmHttpDataSourceFactory(PlayerFactory.buildRequestFactory(this));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmProvider);

        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector)
                .setRenderersFactory(PlayerFactory.buildRenderersFactory(this, true)).build();
        player.setTrackSelectionParameters(trackParams);
        player.addListener(new MoviePlayerListener(this));
        player.addAnalyticsListener(new PlayerEventForwarder(this, resolutionKind()));
        player.addAnalyticsListener(new EventLogger());
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        // The downloaded-subtitle view is visible only after onSubtitleLinkLoaded has shown it,
        // and then it must follow the new player as well.
        if (subtitleView.getVisibility() == View.VISIBLE) {
            subtitleView.setPlayer(player);
        }
        player.setMediaItem(mediaItem);
        player.prepare();
        // The seek is issued after prepare, so playback begins at the saved position instead of 0.
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
        player.play();
        playPauseButton.setImageResource(R.drawable.ic_pause);
        // Removing before posting keeps a single pending progress update even after repeated
        // restarts.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /** The PlayerEventForwarder kind that stores the video size in videoResolution. */
    public int resolutionKind() {
        return 6;
    }

    /**
     * Saves the position (a recent movie after two minutes and before the last minute, otherwise
     * not in progress; nothing while the duration is unknown), then releases the player. A second
     * call does nothing.
     */
    public final void releasePlayer() {
        // The progress updates stop even when there is no player to release.
        progressHandler.removeCallbacks(progressRunnable);
        if (player == null) return;
        // The position is also kept in lastPosition so that onResume can rebuild the player at the
        // same point.
        long position = lastPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        if (duration == C.TIME_UNSET) {
            // The saved position stays as it is while the duration is unknown.
        } else if (position > 2 * 60 * 1000 && position + 60 * 1000 < duration) {
            TaggedWrapper.getRealmInstance().requestEpisodeInfo(title, tmdbId, true, position, (int) (100 * position / duration), new MoviePlayerCallback(this, 3));
        } else {
            TaggedWrapper.getRealmInstance().requestEpisodeInfo(title, tmdbId, false, 0, 0, new MoviePlayerCallback(this, 3));
        }
        player.stop();
        player.release();
        player = null;
        // Detaching the view drops its reference to the released player until restartPlayback
        // attaches a new one.
        playerView.setPlayer(null);
    }

    /** Shows the controls and restarts their hide countdown. */
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        // Any pending hide task is cancelled, so a new countdown of hideCountdown seconds starts
        // from this touch.
        handler.removeCallbacks(hideControlsTask);
        countdown = hideCountdown;
        hideControlsTask = new ControlsHideRunnable(this, 1);
        // The hide runnable is run at once on the calling thread rather than posted.
        hideControlsTask.run();
    }

    public final void updateFavoriteIcon(boolean isFavorite) {
        ViewInflater.applyTint(this, isFavorite ? R.color.FavouriteIconColor : R.color.UnfavouriteIconColor, favoriteButton);
    }

    public final void seekBy(int seconds) {
        if (player != null) {
            long target = player.getCurrentPosition() + seconds * 1000L;
            // The target is clamped between 1 ms and 10 ms before the end. Example: at 5,000 ms, a
            // rewind of 10 seconds gives -5,000 ms, and the seek goes to 1 ms.
            player.seekTo(Math.max(1, Math.min(target, player.getDuration() - 10)));
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.postDelayed(progressRunnable, 100);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every button press, including back, restarts the hide countdown before acting.
        showControls();
        if (id == R.id.back_button) {
            showExitDialog();
        } else if (id == R.id.rewind_button) {
            seekBy(-10);
        } else if (id == R.id.forward_button) {
            seekBy(10);
        } else if (id == R.id.play_pause_button) {
            if (player != null) {
                // Play/pause flips playWhenReady instead of calling pause or play, and the icon is
                // read back from the new state.
                player.setPlayWhenReady(!player.getPlayWhenReady());
                playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
            }
        } else if (id == R.id.audio_button) {
            showTrackDialog(words.getAudio_track(), C.TRACK_TYPE_AUDIO);
        } else if (id == R.id.subtitle_button) {
            showSubtitles();
        } else if (id == R.id.resolution_button) {
            showAspectRatios();
        } else if (id == R.id.favorite_button) {
            toggleFavorite();
        }
    }

    /** The track dialog of one type; adaptive choices only for audio when the stream has no video. */
    public final void showTrackDialog(String dialogTitle, int trackType) {
        // Mapped info is null before the player has mapped its first tracks, so an early tap gets
        // the "no audio" or "no subtitle" message instead of a dialog.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            Toast.makeText(getApplicationContext(), trackType == C.TRACK_TYPE_AUDIO ? words.getNo_audio() : words.getNo_subtitle(), Toast.LENGTH_LONG).show();
            return;
        }
        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(this, dialogTitle, player, trackType);
        // A type support of 0 means no video renderer has tracks, so adaptive multi-selection is
        // offered only for audio-only streams.
        builder.setAllowAdaptiveSelections(trackType == C.TRACK_TYPE_AUDIO && info.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);
        builder.build().show();
    }

    /** Embedded text tracks go to the track dialog; without any, subtitles are searched by tmdb id. */
    public void showSubtitles() {
        // Embedded text tracks take priority; the online search is used only when the current
        // tracks have no text type.
        if (player != null && player.getCurrentTracks().isTypeSupported(C.TRACK_TYPE_TEXT)) {
            showTrackDialog(words.getSubtitle(), C.TRACK_TYPE_TEXT);
        } else if (tmdbId != null && !tmdbId.isEmpty()) {
            LinkDialog dialog = new LinkDialog(this);
            // The search URL ends with the tmdb id, which is why a missing id falls through to the
            // plain toast below.
            dialog.load(CategoryFilters.SUBTITLE_SEARCH_URL + tmdbId, CategoryFilters.textI);
            // The results are handled by this activity's subtitle callbacks further down.
            dialog.listener = this;
        } else {
            ViewInflater.showToast(words, getApplicationContext(), Toast.LENGTH_LONG);
        }
    }

    public void showAspectRatios() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_resolution");
        // A second tap while the list is open only closes it, so the tag works as an open/closed
        // toggle.
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), selectedAspect, new MoviePlayerCallback(this, 0)).show(fm, "fragment_resolution");
    }

    public void toggleFavorite() {
        boolean favorite = movie.isIs_favorite();
        // The request carries the inverted flag, and the callback kind is chosen by the state
        // before the toggle: 1 when the movie was a favourite, 2 when it was not.
        TaggedWrapper.getRealmInstance().requestVodStreams(movie.getName(), !favorite, new MoviePlayerCallback(this, favorite ? 1 : 2));
    }

    /** Asks whether to stop; a second call while the dialog shows removes it. */
    public void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_exit");
        // When the exit dialog is already showing, this call closes it and does not create
        // another.
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }
        exitDialog = ConfirmDialogFragment.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo(), true);
        // The choice made in the dialog is handled by MovieDialogCallback kind 1.
        exitDialog.callback = new MovieDialogCallback(this, 1);
        exitDialog.show(fm, "fragment_exit");
    }

    /** The online subtitles found for the movie, with "None" last, in the subtitle list. */
    public void showSubtitleList(ArrayList<SubtitleModel.DataModel> dataModels) {
        ArrayList<String> list = new ArrayList<>();
        for (SubtitleModel.DataModel dm : dataModels) {
            list.add(AppHelper.getLanguageName(dm.getAttributesModel().getLanguage()));
        }
        // "None" lands at index dataModels.size(), so every index below it maps one to one onto
        // dataModels.
        list.add("None");
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_subtitle");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        // subtitlePosition is passed as the current selection, and the callback receives both the
        // label list and the models.
        SubtitleListFragment.newInstance(this, list, subtitlePosition, new ContentSaveCallback(this, list, dataModels, subtitleListKind())).show(fm, "fragment_subtitle");
    }

    /** The ContentSaveCallback kind that handles a choice in the online subtitle list. */
    public int subtitleListKind() {
        return 7;
    }

    @Override
    public void onSubtitlesLoaded(JSONObject jsonObject, int code) {
        try {
            // A parse failure or an empty result list falls through to the same toast as no
            // results at all.
            SubtitleModel model = new Gson().fromJson(jsonObject.toString(), SubtitleModel.class);
            if (model.getDataModels().size() > 0) {
                showSubtitleList(DateFormats.prepareSubtitles(model.getDataModels()));
                return;
            }
        } catch (Exception ignored) {
        }
        ViewInflater.showToast(words, getApplicationContext(), Toast.LENGTH_LONG);
    }

    @Override
    public void onSubtitleLinkLoaded(JSONObject jsonObject) {
        // A link that arrives after the player has been released is dropped with the message,
        // because the subtitle view needs a player to sync with.
        if (jsonObject == null || player == null) {
            ViewInflater.showToast(words, getApplicationContext(), Toast.LENGTH_LONG);
            return;
        }
        SubtitleLinkModel model = new Gson().fromJson(jsonObject.toString(), SubtitleLinkModel.class);
        // The downloaded subtitle view is made visible here, which also keeps it attached across
        // later calls to restartPlayback.
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setPlayer(player);
        subtitleView.setSubSource(model.getLink());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back first hides the controls, then asks whether to stop.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideControlsTask);
                controlsLayout.setVisibility(View.GONE);
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, which stops the seek bar's own progress updates from looping back
        // into new seeks.
        if (player != null && fromUser) {
            long position = player.getDuration() * progress / 100;
            player.seekTo(position);
            positionText.setText(AppHelper.formatTime(position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The progress updates are paused so they cannot move the thumb while the user is dragging
        // it.
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            // The final seek uses the released thumb position, and the progress updates resume 100
            // ms later.
            player.seekTo(AppHelper.progressToPosition(seekBar.getProgress(), player.getDuration()));
            progressHandler.postDelayed(progressRunnable, 100);
        }
        showControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A player released in onStop starts again where it was left.
        if (restartOnResume) {
            restartOnResume = false;
            restartPlayback(lastPosition, errorView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the player is released in onPause; from API 24, where multi-window
        // keeps a paused activity visible, that happens in onStop instead.
        if (Build.VERSION.SDK_INT <= 23) {
            playerView.onPause();
            // The flag must be read before releasePlayer sets the player to null.
            restartOnResume = player != null;
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            playerView.onPause();
            restartOnResume = player != null;
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        // The pending hide task is removed, so it cannot reach the views after the activity is
        // gone.
        handler.removeCallbacks(hideControlsTask);
        super.onDestroy();
    }
}
