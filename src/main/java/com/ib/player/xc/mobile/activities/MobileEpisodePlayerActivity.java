/*
 * Plays a list of episodes through one ExoPlayer at a time. onCreate wires the views, styles the
 * subtitles and loads the episodes; playEpisode builds the stream URL, then either starts at 0 or
 * asks whether to resume; playStream always builds a fresh player and track selector;
 * releasePlayer saves progress before freeing the player. currentIndex is the episode chosen and
 * playingIndex the one actually loaded, so saving always lands on the right episode. The lifecycle
 * methods release the player and let onResume rebuild it through restartOnResume and lastPosition.
 */
package com.ib.player.xc.mobile.activities;

import app.base.BaseActivity;
import app.category.TaggedWrapper;
import app.common.DateFormats;
import app.data.PlayerEventForwarder;
import app.guide.MoreEpisodesFragment;
import app.player.handlers.ControlsClickListener;
import app.player.handlers.ControlsHideRunnable;
import app.player.handlers.PlayerActionCallback;
import app.player.handlers.PlayerEventListener;
import app.player.handlers.PlayerSettingsListener;
import app.ui.ConfirmDialogFragment;
import app.ui.OptionListFragment;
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
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.model.EpisodeModel;

import java.util.ArrayList;
import java.util.List;

import session.AccountSession;
import utils.PlayerFactory;

/**
 * Full-screen episode player of the mobile screens. Extras: "series_name", "season_name",
 * "season_pos" and the episode to start with, "position". The episodes are the ones the series
 * screen stored in the session (Xtream) or the season's stored episodes. An episode with a saved
 * position asks whether to resume; the controls offer seeking, the previous and next episode, the
 * episode list, audio and subtitle tracks and the aspect ratio.
 */
public class MobileEpisodePlayerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** Seconds the controls stay up after the last touch. */
    public static final int hideCountdown = 5;

    public PlayerView playerView;
    public ExoPlayer player;
    public AspectRatioFrameLayout aspectRatioLayout;
    public View controlsLayout, bufferingIcon, defaultFocusView;
    public TextView titleText, positionText, durationText;
    public SeekBar progressBar;
    public ImageButton backButton, previousButton, rewindButton, playPauseButton, forwardButton, nextButton, episodesButton,
            audioButton, subtitleButton, resolutionButton;

    public AccountSession session;
    /** The screen's words. */
    public WordModels episodeInfo = new WordModels();
    /**
     * Holds EpisodeModel items; every read casts, so the list must hold nothing else.
     */
    public List episodes = new ArrayList();
    public String seriesName = "", seasonName = "", streamUrl = "";
    public boolean isNonXcSource = false;
    /**
     * countdown is reset to hideCountdown by showControls before the hide runnable starts.
     */
    public int seasonPosition, currentIndex, retryCount, countdown;
    /** The chosen aspect-ratio option. */
    public int settings = 0;
    /** Where playback of the current episode starts when resumed (ms). */
    public long resumePosition;
    /** The position at the last release (ms); playback restarts there after onStop. */
    public long lastPosition;
    /** The episode the player holds: the one releasePlayer keeps, after currentIndex may have moved on. */
    public int playingIndex;
    /**
     * Set when a lifecycle release stopped a live player, so onResume knows to rebuild it.
     */
    public boolean restartOnResume;

    /**
     * Built once in onCreate and applied to every new player and track selector, so the subtitle
     * on/off choice survives episode changes.
     */
    public TrackSelectionParameters trackParams;
    public DefaultTrackSelector trackSelector;
    public ConfirmDialogFragment exitDialog, retryDialog;

    public final Handler uiHandler = new Handler();
    public final Handler progressHandler = new Handler();
    /**
     * Posted 100 ms after each start or seek and removed on release and while the seek bar is
     * held.
     */
    public final TaskRunnable progressRunnable = new TaskRunnable(17, this);
    public Runnable hideRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_player);
        AppHelper.init(this);
        session = new AccountSession(this);
        episodeInfo = DateFormats.loadWords(this);
        // Any playlist type other than "xc", in any case, reads episodes from local storage and
        // plays each episode's own URL.
        isNonXcSource = !session.getPlaylistType().equalsIgnoreCase("xc");

        aspectRatioLayout = findViewById(R.id.aspect_ratio_frame);
        playerView = findViewById(R.id.player_view);
        controlsLayout = findViewById(R.id.controlsLayout);
        bufferingIcon = findViewById(R.id.buffering);
        titleText = findViewById(R.id.title_text);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.remaining_text);
        progressBar = findViewById(R.id.seek_bar);
        backButton = findViewById(R.id.back_button);
        previousButton = findViewById(R.id.btnPrevious);
        rewindButton = findViewById(R.id.rewind_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        forwardButton = findViewById(R.id.forward_button);
        nextButton = findViewById(R.id.btnNext);
        episodesButton = findViewById(R.id.btnFullEpg);
        audioButton = findViewById(R.id.audio_button);
        subtitleButton = findViewById(R.id.subtitle_button);
        resolutionButton = findViewById(R.id.resolution_button);
        // The play/pause button is the view focused by default.
        defaultFocusView = playPauseButton;
        findViewById(R.id.favorite_button).setVisibility(View.GONE);
        findViewById(R.id.subtitleView).setVisibility(View.GONE);
        findViewById(R.id.message).setVisibility(View.GONE);

        ImageButton[] buttons = {backButton, previousButton, rewindButton, playPauseButton, forwardButton, nextButton, episodesButton,
                audioButton, subtitleButton, resolutionButton};
        for (ImageButton button : buttons) {
            button.setOnClickListener(this);
        }
        // The seek bar works in percent of the duration, 0 to 100.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        // A tap on the video and a tap on the hide area share one listener class, told apart by
        // kinds 1 and 0.
        playerView.getVideoSurfaceView().setOnClickListener(new ControlsClickListener(this, 1));
        findViewById(R.id.hide_controls_view).setOnClickListener(new ControlsClickListener(this, 0));

        // Embedded styles are ignored so the session's colours and size always apply to subtitles.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.parseColor(session.getSubtitleTextColor()), Color.parseColor(session.getSubtitleBackgroundColor()), 0, 0, 0, null));
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, session.getSubtitleSize());
        // Text tracks are disabled for the whole player when subtitles are off in the session.
        trackParams = new TrackSelectionParameters.Builder(this).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !session.isSubtitleEnabled()).build();

        seriesName = getIntent().getStringExtra("series_name");
        seasonName = getIntent().getStringExtra("season_name");
        seasonPosition = getIntent().getIntExtra("season_pos", 0);
        currentIndex = getIntent().getIntExtra("position", 0);
        if (isNonXcSource) {
            episodes = TaggedWrapper.getRealmInstance().findEpisodesBySeries(seriesName, seasonName);
        } else {
            episodes = session.getEpisodes();
        }
        // A null list or an index past the end shows a toast and finishes; the return keeps
        // playEpisode from reading a missing episode.
        if (episodes == null || currentIndex >= episodes.size()) {
            Toast.makeText(this, episodeInfo.getNo_episode(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        playEpisode(currentIndex);
    }

    /** The saved position of the episode at index, key of its series, season and id (ms, 0 if none). */
    public final long getSavedPosition(int index) {
        return session.preferences.getLong(positionKey(index), 0L);
    }

    public final String positionKey(int index) {
        // Keyed by the season's position, not its name: series "S", season 2, id 15 gives
        // "episode_position_S_2_15".
        return "episode_position_" + seriesName + "_" + seasonPosition + "_" + ((EpisodeModel) episodes.get(index)).getId();
    }

    /** The name the mobile episode list reads episode index's progress under: series and title. */
    public String resumeName(int index) {
        return seriesName + ((EpisodeModel) episodes.get(index)).getTitle();
    }

    /**
     * Starts episode index: from its saved position when the user chooses to resume, else from 0. It
     * is kept as the series' episode, as a choice on the series screen is, so that screen resumes there.
     */
    public final void playEpisode(int index) {
        // currentIndex is set first because playStream and the resume dialog's callback read it.
        currentIndex = index;
        TaggedWrapper.getRealmInstance().requestPagedStreams(seriesName, true, seasonPosition, index, () -> session.setResumeSeries(TaggedWrapper.getRealmInstance().getRecentSeriesResumes()));
        EpisodeModel episode = (EpisodeModel) episodes.get(index);
        streamUrl = isNonXcSource ? episode.getUrl()
                : DateFormats.buildEpisodeUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), episode.getId(), episode.getContainer_extension());
        // A missing or zero saved position starts playback at once; only a positive one opens the
        // resume question.
        resumePosition = getSavedPosition(index);
        if (resumePosition <= 0) {
            playStream(0L, titleText);
            showControls();
            return;
        }
        // An older resume dialog is removed before a new one is shown; unlike the other dialogs
        // this is not a toggle, and playback waits for the answer.
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_resume");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
        }
        retryDialog = ConfirmDialogFragment.newInstance(episodeInfo.getResume(), episodeInfo.getResume_plyaback_from_ast_position(),
                episodeInfo.getStr_yes(), episodeInfo.getNo(), true);
        retryDialog.callback = new PlayerActionCallback(this, 0);
        retryDialog.show(fm, "fragment_resume");
    }

    /** Builds a new player for the current episode and starts it at startPosition (ms). */
    public final void playStream(long startPosition, TextView titleView) {
        // The old player is released without saving its position; callers that need it saved call
        // releasePlayer first.
        if (player != null) {
            player.release();
        }
        // Recorded so releasePlayer saves under the episode actually playing, even after
        // currentIndex has moved.
        playingIndex = currentIndex;
        titleView.setText(seasonName + " - " + ((EpisodeModel) episodes.get(currentIndex)).getTitle());
        bufferingIcon.setVisibility(View.VISIBLE);
        // A new track selector per stream, so the track dialogs always read the current stream's
        // tracks.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParams);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(PlayerFactory.buildDataSourceFactory(this));
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector)
                .setRenderersFactory(PlayerFactory.buildRenderersFactory(this, true)).build();
        player.setTrackSelectionParameters(trackParams);
        player.addListener(new PlayerEventListener(this));
        player.addAnalyticsListener(new PlayerEventForwarder(this, 4));
        player.addAnalyticsListener(new EventLogger());
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        playerView.setPlayer(player);
        // The MIME type is inferred from the URL: a ".m3u8" path gives HLS, while a progressive
        // file gives null and leaves the format to the media source factory.
        player.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(streamUrl))
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)))).build());
        player.prepare();
        // Seeking is skipped for a start at 0.
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
        player.setPlayWhenReady(true);
        playPauseButton.setImageResource(R.drawable.ic_pause);
        // Any pending progress update is removed before the new one is posted, so only one update
        // loop runs.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Keeps the position and progress of the current episode (after two minutes and before the last
     * one, else forgets them), then releases the player. A second call does nothing.
     */
    public final void releasePlayer() {
        // The progress runnable is removed even when there is no player.
        progressHandler.removeCallbacks(progressRunnable);
        if (player == null) return;
        // Stored in lastPosition so onResume can restart at the same point.
        long position = lastPosition = player.getCurrentPosition();
        // When setResume returns true the position is saved under the episode's key; otherwise the
        // key is removed so the next start does not ask to resume.
        if (session.setResume(resumeName(playingIndex), position, player.getDuration())) {
            session.preferences.edit().putLong(positionKey(playingIndex), position).apply();
        } else {
            session.preferences.edit().remove(positionKey(playingIndex)).apply();
        }
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /** Shows the controls and restarts their hide countdown. */
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        // The previous countdown is cancelled before a new runnable is made, so only one counts
        // down; run() makes the first tick at once, not after a delay.
        uiHandler.removeCallbacks(hideRunnable);
        countdown = hideCountdown;
        hideRunnable = new ControlsHideRunnable(this, 0);
        hideRunnable.run();
    }

    public final void seekBy(int seconds) {
        if (player != null) {
            long target = player.getCurrentPosition() + seconds * 1000L;
            // The target is clamped between 1 ms and 10 ms before the end: at 5,000 ms a -10 seek
            // gives -5,000, which becomes 1; at 95,000 of 100,000 a +10 seek gives 105,000, which
            // becomes 99,990.
            player.seekTo(Math.max(1, Math.min(target, player.getDuration() - 10)));
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.postDelayed(progressRunnable, 100);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every button press shows the controls and restarts their countdown.
        showControls();
        if (id == R.id.back_button) {
            showExitDialog();
        } else if (id == R.id.rewind_button) {
            seekBy(-10);
        } else if (id == R.id.forward_button) {
            seekBy(10);
        } else if (id == R.id.play_pause_button) {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
            }
        } else if (id == R.id.btnPrevious) {
            // The current episode is released first so its position is saved before playEpisode
            // replaces the player.
            if (currentIndex > 0) {
                releasePlayer();
                playEpisode(currentIndex - 1);
            }
        } else if (id == R.id.btnNext) {
            if (currentIndex < episodes.size() - 1) {
                releasePlayer();
                playEpisode(currentIndex + 1);
            }
        } else if (id == R.id.btnFullEpg) {
            showEpisodes();
        } else if (id == R.id.audio_button) {
            showTrackDialog(episodeInfo.getAudio_track(), C.TRACK_TYPE_AUDIO);
        } else if (id == R.id.subtitle_button) {
            showTrackDialog(episodeInfo.getSubtitle(), C.TRACK_TYPE_TEXT);
        } else if (id == R.id.resolution_button) {
            showAspectRatios();
        }
    }

    /** The track dialog of one type; adaptive choices only for audio when the stream has no video. */
    public final void showTrackDialog(String dialogTitle, int trackType) {
        // info is null before any tracks are mapped; a toast then says there is no audio or
        // subtitle.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            Toast.makeText(getApplicationContext(), trackType == C.TRACK_TYPE_AUDIO ? episodeInfo.getNo_audio() : episodeInfo.getNo_subtitle(), Toast.LENGTH_LONG).show();
            return;
        }
        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(this, dialogTitle, player, trackType);
        // getTypeSupport returns 0 when no video renderer has tracks, so adaptive audio choices
        // appear only for audio-only streams.
        builder.setAllowAdaptiveSelections(trackType == C.TRACK_TYPE_AUDIO && info.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);
        builder.build().show();
    }

    /** The season's episodes; a pick goes to PlayerActionCallback.onSelected. */
    public final void showEpisodes() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_episodes");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        MoreEpisodesFragment fragment = new MoreEpisodesFragment();
        fragment.items = episodes;
        // Each item is a third of the screen width, and the list scrolls to the current episode.
        fragment.itemWidth = getResources().getDisplayMetrics().widthPixels / 3;
        fragment.scrollPosition = currentIndex;
        // Picks go to the same callback kind as the resume dialog.
        fragment.selectionListener = new PlayerActionCallback(this, 0);
        fragment.show(fm, "fragment_episodes");
    }

    public void showAspectRatios() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_resolution");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        // settings marks the current option; subclasses replace this method with their own
        // callback.
        OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), settings, new PlayerSettingsListener(this)).show(fm, "fragment_resolution");
    }

    /** Asks whether to stop; a second call while the dialog shows removes it. */
    public final void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_exit");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        exitDialog = ConfirmDialogFragment.newInstance(episodeInfo.getStop_playback(), episodeInfo.getPlayback_description(),
                episodeInfo.getStr_yes(), episodeInfo.getNo(), true);
        // Kind 2 of PlayerActionCallback handles the stop answer.
        exitDialog.callback = new PlayerActionCallback(this, 2);
        exitDialog.show(fm, "fragment_exit");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back first hides the controls, then asks whether to stop.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-down of Back is handled; returning true consumes it, and every other
            // key goes to the default dispatch.
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                uiHandler.removeCallbacks(hideRunnable);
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
        if (player != null && fromUser) {
            // Percent to milliseconds: a duration of 3,600,000 ms and progress 25 give 900,000 ms;
            // the position text is set here because the progress runnable is stopped while the bar
            // is held.
            long position = player.getDuration() * progress / 100;
            player.seekTo(position);
            positionText.setText(AppHelper.formatTime(position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the runnable from moving the bar while the user drags it.
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            // On release the final percent is mapped again through AppHelper.progressToPosition
            // and the progress updates start again after 100 ms.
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
            // The flag is cleared before the rebuild so a later resume does not restart again.
            restartOnResume = false;
            playStream(lastPosition, titleText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the release happens here; later versions release in onStop, so
        // exactly one of the two runs for a given device.
        if (Build.VERSION.SDK_INT <= 23) {
            playerView.onPause();
            // Read before releasePlayer, which sets player to null.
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
        // Removes a pending hide step so it cannot run after the activity is destroyed.
        uiHandler.removeCallbacks(hideRunnable);
        super.onDestroy();
    }
}
