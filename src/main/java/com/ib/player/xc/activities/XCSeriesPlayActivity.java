/*
 * Plays a season's episodes. playEpisode builds a new ExoPlayer and DefaultTrackSelector for each
 * episode, always after releasePlayer has saved the outgoing episode's progress and freed the old
 * player. currentIndex ties the parts together: releasePlayer saves progress under it, the episode
 * panel marks it as selected, previous, next and auto-advance step from it, and onRestart replays
 * it. trackParams is built once from the subtitle settings and seeds every new player. The audio
 * and subtitle dialogs read the selector's mapped track info, which is null until the current
 * episode's tracks have been selected.
 */
package com.ib.player.xc.activities;

import app.base.BaseActivity;
import app.category.ResponseListener;
import app.category.TaggedWrapper;
import app.common.DateFormats;
import app.data.ActivityTask;
import app.data.ControlClickListener;
import app.data.MultiActionHandler;
import app.data.SelectionCallback;
import app.list2.EpisodeAdapter;
import app.menu.ContentSaveCallback;
import app.ui.OptionListFragment;
import app.ui.SubtitleListFragment;
import app.ui.pager.TaskRunnable;
import app.util.AppHelper;
import app.view.ViewInflater;

import android.graphics.Color;
import android.net.Uri;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ib.player.R;
import com.ib.player.parent.parentmodel.SubtitleLinkModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.SubtitleView;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.Season;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import session.AccountSession;
import utils.PlayerFactory;

/**
 * Plays the episodes of one season. Extras: "series_name", "season_name", "season_pos" and the
 * episode to start with, "position". The episodes are the ones the series screen stored in the
 * session (Xtream), or the season's stored episodes (M3U). The episode panel switches episodes;
 * the controls offer seeking, audio and subtitle tracks and the aspect ratio.
 */
public class XCSeriesPlayActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        SeekBar.OnSeekBarChangeListener, ResponseListener {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_INDEX = 0;

    public AspectRatioFrameLayout mExoPlayerView;
    public PlayerView videoFrame;
    public ExoPlayer player;
    /**
     * Recreated with every player; null until the first episode starts, which the track dialogs
     * check.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Built once in onCreate and applied to every new player and selector, so the subtitle setting
     * carries across episode changes.
     */
    public TrackSelectionParameters trackParams;
    /**
     * The overlay for downloaded subtitle files, separate from the player view's own subtitle view
     * that shows embedded tracks.
     */
    public SubtitleView subtitleView;
    public ConstraintLayout controlsLayout;
    public ImageButton previousButton, rewindButton, playPauseButton, forwardButton, nextButton,
            episodesButton, audioButton, subtitleButton, resolutionButton;
    public TextView titleText, positionText, durationText, tvAspectRatio;
    public SeekBar progressBar;
    public GifImageView loadingView;
    public RecyclerView episodeList;
    public EpisodeAdapter episodeAdapter;

    public AccountSession session;
    public WordModels words = new WordModels();
    /**
     * Either the session's stored list or the chosen season's list; elements are cast to
     * EpisodeModel when read.
     */
    public List episodes = new ArrayList();
    public String seriesName = "", seasonName = "";
    public boolean isM3u = false;
    /**
     * seasonPosition selects the grouped season and goes to the resume store; currentIndex is the
     * episode playing.
     */
    public int seasonPosition = 0, currentIndex = 0, pendingIndex = 0;
    /**
     * -1 means no choice. playEpisode resets it, and the subtitle list receives it as the current
     * entry.
     */
    public int subtitlePosition = -1;
    /**
     * Passed to the aspect-ratio list as the preselected entry.
     */
    public int mAspectRatioIdx = 0;
    /** Seconds the aspect-ratio label stays up; ActivityTask counts it down. */
    public int mInfoPanelIdx = 0;

    /**
     * In this class handler carries only hideRunnable.
     */
    public final Handler handler = new Handler();
    public final Handler progressHandler = new Handler();
    public final TaskRunnable progressRunnable = new TaskRunnable(12, this);
    public ActivityTask progressUpdater;
    /**
     * Hides the episode panel together with the controls, so the panel never stays up alone after
     * the timeout.
     */
    public final Runnable hideRunnable = () -> {
        controlsLayout.setVisibility(View.GONE);
        episodeList.setVisibility(View.GONE);
    };
    /** Position of the episode when the screen was stopped, -1 when none. */
    public long stopPosition = -1;

    /**
     * Sets up the views, subtitle style and track parameters from the session, loads the season's
     * episodes and starts the chosen one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_series_play);
        AppHelper.init(this);
        session = new AccountSession(this);
        words = DateFormats.loadWords(this);
        // True for every playlist type except "xc" in any letter case.
        isM3u = !session.getPlaylistType().equalsIgnoreCase("xc");

        mExoPlayerView = findViewById(R.id.aspect_ratio_frame);
        videoFrame = findViewById(R.id.player_view);
        subtitleView = findViewById(R.id.subtitleView);
        controlsLayout = findViewById(R.id.controlsLayout);
        titleText = findViewById(R.id.title_text);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.remaining_text);
        tvAspectRatio = findViewById(R.id.txt_resolution);
        progressBar = findViewById(R.id.seek_bar);
        loadingView = findViewById(R.id.loading_gif);
        episodeList = findViewById(R.id.episode_list);
        previousButton = findViewById(R.id.btnPrevious);
        rewindButton = findViewById(R.id.rewind_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        forwardButton = findViewById(R.id.forward_button);
        nextButton = findViewById(R.id.btnNext);
        episodesButton = findViewById(R.id.btnFullEpg);
        audioButton = findViewById(R.id.audio_button);
        subtitleButton = findViewById(R.id.subtitle_button);
        resolutionButton = findViewById(R.id.resolution_button);

        // All nine buttons share one click listener and one focus listener; onClick tells them
        // apart by view id.
        ImageButton[] buttons = {previousButton, rewindButton, playPauseButton, forwardButton, nextButton,
                episodesButton, audioButton, subtitleButton, resolutionButton};
        for (ImageButton button : buttons) {
            button.setOnClickListener(this);
            button.setOnFocusChangeListener(this);
        }
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        videoFrame.setOnClickListener(new ControlClickListener(this, 4));
        tvAspectRatio.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);

        // The subtitle look of the settings applies to embedded tracks too.
        videoFrame.getSubtitleView().setApplyEmbeddedStyles(false);
        // The colour strings from the settings must be valid for Color.parseColor, which throws on
        // anything it cannot parse.
        videoFrame.getSubtitleView().setStyle(new CaptionStyleCompat(Color.parseColor(session.getSubtitleTextColor()), Color.parseColor(session.getSubtitleBackgroundColor()), 0, 0, 0, null));
        // Both subtitle views use the same sp size from the settings, so embedded and downloaded
        // subtitles match.
        videoFrame.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, session.getSubtitleSize());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, session.getSubtitleSize());
        subtitleView.setTextColor(Color.parseColor(session.getSubtitleTextColor()));
        // Text tracks are disabled outright while subtitles are off in the settings.
        trackParams = new TrackSelectionParameters.Builder(this).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !session.isSubtitleEnabled()).build();

        seriesName = getIntent().getStringExtra("series_name");
        seasonName = getIntent().getStringExtra("season_name");
        seasonPosition = getIntent().getIntExtra("season_pos", 0);
        currentIndex = getIntent().getIntExtra("position", 0);
        if (isM3u) {
            // Seasons are grouped from the stored episodes by series name. A season position past
            // the last one leaves the list empty, and the message below is shown.
            List seasons = TaggedWrapper.getRealmInstance().groupEpisodesBySeason(seriesName);
            if (seasonPosition < seasons.size()) {
                episodes = ((Season) seasons.get(seasonPosition)).getEpisodeModels();
            }
        } else {
            // Xtream episodes come from the list the session holds.
            episodes = session.getEpisodes();
        }

        EpisodeAdapter adapter = new EpisodeAdapter(0);
        adapter.items = episodes;
        adapter.context = this;
        // Tells the adapter which episode and season are current; playEpisode keeps
        // selectedPosition in step.
        adapter.selectedPosition = currentIndex;
        adapter.seasonNumber = seasonPosition;
        adapter.itemListener = new SelectionCallback(this, 5);
        episodeAdapter = adapter;
        episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeList.setAdapter(episodeAdapter);
        // The panel starts hidden, and the episodes button toggles it.
        episodeList.setVisibility(View.GONE);

        // For example, position 7 in a six-episode season plays nothing and shows the no-episode
        // message.
        if (currentIndex < episodes.size()) {
            playEpisode(currentIndex);
        } else {
            Toast.makeText(this, words.getNo_episode(), Toast.LENGTH_SHORT).show();
        }
        showControls();
        playPauseButton.requestFocus();
    }

    /**
     * Plays episode index of the season from its start and keeps it as the series' episode, as a
     * choice on the series screen does, so that screen resumes there.
     */
    public final void playEpisode(int index) {
        // Must run before currentIndex changes, because releasePlayer saves progress under the
        // episode that currentIndex still names.
        releasePlayer();
        currentIndex = index;
        // When the store's request completes, its callback copies the store's recent series
        // resumes into the session.
        TaggedWrapper.getRealmInstance().requestPagedStreams(seriesName, true, seasonPosition, index, () -> session.setResumeSeries(TaggedWrapper.getRealmInstance().getRecentSeriesResumes()));
        EpisodeModel episode = (EpisodeModel) episodes.get(index);
        // For example, "Season 1" and "Pilot" give the title "Season 1 - Pilot".
        titleText.setText(seasonName + " - " + episode.getTitle());
        // M3U episodes carry their own URL; Xtream URLs are built from the server, the
        // credentials, the episode id and its container extension.
        String url = isM3u ? episode.getUrl()
                : DateFormats.buildEpisodeUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), episode.getId(), episode.getContainer_extension());
        loadingView.setVisibility(View.VISIBLE);
        // A downloaded subtitle belongs to the previous episode, so the overlay is hidden and the
        // subtitle choice reset.
        subtitleView.setVisibility(View.GONE);
        subtitlePosition = -1;

        // Each player gets a new selector seeded with trackParams, and the player then receives
        // the same parameters directly.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParams);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(PlayerFactory.buildDataSourceFactory(this));
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector)
                .setRenderersFactory(PlayerFactory.buildRenderersFactory(this, true)).build();
        player.setTrackSelectionParameters(trackParams);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Ready, ended and idle all end the loading animation; only buffering keeps it.
                if (state != Player.STATE_BUFFERING) {
                    loadingView.setVisibility(View.GONE);
                }
                // An episode that ends goes on with the next one of the season.
                if (state == Player.STATE_ENDED && currentIndex < episodes.size() - 1) {
                    playEpisode(currentIndex + 1);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // The player is kept after an error, so another episode can still be picked.
                loadingView.setVisibility(View.GONE);
                Toast.makeText(XCSeriesPlayActivity.this, words.getPlay_back_error(), Toast.LENGTH_SHORT).show();
            }
        });
        videoFrame.setPlayer(player);
        player.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(url))
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)))).build());
        player.prepare();
        player.setPlayWhenReady(true);
        playPauseButton.setImageResource(R.drawable.pause);

        // The panel's selection follows every episode change, including auto-advance at the end of
        // an episode.
        episodeAdapter.selectedPosition = index;
        episodeAdapter.notifyDataSetChanged();
        // Removing before posting keeps a single progress run pending.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Stops the progress polling, keeps the episode's progress for the series screen's list and
     * releases the player; safe to call twice.
     */
    public final void releasePlayer() {
        progressHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            // The progress key joins series, season and title with no separator; for example
            // "Show", "Season 1" and "Pilot" give "ShowSeason 1Pilot".
            session.setResume(seriesName + seasonName + ((EpisodeModel) episodes.get(currentIndex)).getTitle(), player.getCurrentPosition(), player.getDuration());
            player.release();
            // A null field turns a second call into a no-op and tells onRestart to rebuild.
            player = null;
            videoFrame.setPlayer(null);
        }
    }

    /** Shows the controls and restarts their 10 s hide timer. */
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 10000);
    }

    /** The controls and the episode panel together. */
    public final void setControlsVisible(boolean visible) {
        // Showing restarts the shared timer, which later hides both; hiding cancels the timer
        // because nothing is left to hide.
        episodeList.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            showControls();
        } else {
            handler.removeCallbacks(hideRunnable);
            controlsLayout.setVisibility(View.GONE);
        }
    }

    /** Selects track trackIndex of group groupIndex of the text renderer; -1 turns the choice off. */
    public final void selectSubtitleTrack(TrackGroupArray groups, int groupIndex, int trackIndex) {
        // An embedded track choice replaces any downloaded subtitle overlay.
        subtitleView.setVisibility(View.GONE);
        DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(this);
        // Renderer 3 is the one whose groups showSubtitleTracks lists. C.INDEX_UNSET (-1) in
        // either index clears all overrides and returns to the default selection.
        if (groupIndex != C.INDEX_UNSET && trackIndex != C.INDEX_UNSET) {
            builder.setSelectionOverride(3, groups, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
        } else {
            builder.clearSelectionOverrides();
        }
        trackSelector.setParameters(builder);
    }

    /**
     * Clamps between 1 ms and 10 ms before the end. At 5 s, -10 gives -5000, which lands at 1. For
     * a 1200000 ms episode at 1195000, +10 gives 1205000, which is cut to 1199990.
     */
    public final void seekBy(int seconds) {
        if (player != null) {
            long duration = player.getDuration();
            player.seekTo(Math.max(1, Math.min(player.getCurrentPosition() + seconds * 1000L, Math.max(1, duration - 10))));
            // The progress task is restarted 100 ms out, so its next run comes soon after the
            // seek.
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.postDelayed(progressRunnable, 100);
        }
    }

    public final void togglePlayback() {
        if (player != null) {
            // Flips playWhenReady and reads it back to choose the icon.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.pause : R.drawable.play);
        }
    }

    /** The embedded text tracks of the episode, then "None". */
    public final void showSubtitleTracks() {
        // With no player yet, or tracks not yet known, the info is null and only a message
        // appears.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            ViewInflater.showToast(words, getApplicationContext(), 1);
            return;
        }
        TrackGroupArray array = info.getTrackGroups(3);
        ArrayList<String> list = new ArrayList<>();
        // Flattens all groups in order. For example, groups of 1 and 2 tracks give three language
        // names, then "None" at index 3.
        for (int i = 0; i < array.length; i++) {
            TrackGroup group = array.get(i);
            for (int j = 0; j < group.length; j++) {
                list.add(AppHelper.getLanguageName(group.getFormat(j).language));
            }
        }
        list.add("None");
        // A list holding only "None" means the episode has no text tracks.
        if (list.size() == 1) {
            ViewInflater.showToast(words, getApplicationContext(), 1);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_subtitle");
        // A second request while the list is open closes it.
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }
        // The callback is built from the same names, groups and renderer index that the list
        // shows.
        SubtitleListFragment.newInstance(this, list, subtitlePosition, new ContentSaveCallback(this, list, array, 3)).show(fm, "fragment_subtitle");
    }

    public final void showAspectRatios() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_resolution");
        // A second request while the list is open closes it instead of stacking another.
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }
        OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), mAspectRatioIdx, new MultiActionHandler(this, 0)).show(fm, "fragment_resolution");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every click restarts the hide timer before it acts.
        showControls();
        if (id == R.id.btnPrevious) {
            // Previous and next stop at the ends of the season and do not wrap around.
            if (currentIndex > 0) {
                playEpisode(currentIndex - 1);
            }
        } else if (id == R.id.btnNext) {
            if (currentIndex < episodes.size() - 1) {
                playEpisode(currentIndex + 1);
            }
        } else if (id == R.id.rewind_button) {
            // Rewind and forward jump 10 s.
            seekBy(-10);
        } else if (id == R.id.forward_button) {
            seekBy(10);
        } else if (id == R.id.play_pause_button) {
            togglePlayback();
        } else if (id == R.id.btnFullEpg) {
            // Toggles the panel and the controls together. When the panel opens, it scrolls to the
            // playing episode and takes focus for the D-pad.
            setControlsVisible(episodeList.getVisibility() != View.VISIBLE);
            if (episodeList.getVisibility() == View.VISIBLE) {
                episodeList.scrollToPosition(currentIndex);
                episodeList.requestFocus();
            }
        } else if (id == R.id.audio_button) {
            // The audio dialog also needs mapped track info, which exists only after the episode's
            // tracks are selected.
            MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
            if (info != null) {
                int audioType = info.getRendererType(1);
                TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(this, words.getAudio_track(), player, 1);
                // && binds tighter than ||, so adaptive selection follows from renderer 1's type
                // alone, or from that type together with the reported video support.
                builder.setAllowAdaptiveSelections(audioType == 2 || audioType == 1 && info.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);
                builder.build().show();
            } else {
                Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.subtitle_button) {
            showSubtitleTracks();
        } else if (id == R.id.resolution_button) {
            showAspectRatios();
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            showControls();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Visibility is read once before any branch changes it.
            boolean hidden = controlsLayout.getVisibility() != View.VISIBLE;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // The episode panel closes first, then the controls, then the screen.
                    if (episodeList.getVisibility() == View.VISIBLE || !hidden) {
                        setControlsVisible(false);
                        return true;
                    }
                    // Saves the episode's progress before closing; the later onStop then finds no
                    // player and records -1.
                    releasePlayer();
                    finish();
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With the controls hidden, these keys only reveal them and focus play/pause,
                    // consuming the key.
                    if (hidden) {
                        showControls();
                        playPauseButton.requestFocus();
                        return true;
                    }
                    showControls();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // While the controls are hidden, left, right and the media keys seek 10 s;
                    // with the controls shown, left and right move focus.
                    if (hidden) {
                        seekBy(-10);
                        return true;
                    }
                    showControls();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (hidden) {
                        seekBy(10);
                        return true;
                    }
                    showControls();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Works whether or not the controls are visible, and does not show them.
                    togglePlayback();
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out progress set from code, which would otherwise seek the player to
        // where it already is.
        if (player != null && fromUser) {
            long position = AppHelper.progressToPosition(progress, player.getDuration());
            player.seekTo(position);
            positionText.setText(AppHelper.formatTime(position));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** A downloaded subtitle file: shown over the video, in step with the player. */
    @Override
    public final void onSubtitleLinkLoaded(JSONObject jsonObject) {
        // Needs both a response and a live player; otherwise the overlay is left as it is and a
        // message appears.
        if (jsonObject != null && player != null) {
            SubtitleLinkModel model = new Gson().fromJson(jsonObject.toString(), SubtitleLinkModel.class);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setPlayer(player);
            subtitleView.setSubSource(model.getLink());
        } else {
            ViewInflater.showToast(words, getApplicationContext(), 1);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        handler.removeCallbacks(hideRunnable);
        // Read before releasePlayer nulls the player; -1 records that nothing was playing.
        stopPosition = player != null ? player.getCurrentPosition() : -1;
        releasePlayer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilds only when onStop saved a position. For example, stopped at 300000 ms, the
        // episode restarts and seeks there. The reset to -1 stops a later restart without a new
        // stop from seeking again.
        if (player == null && stopPosition >= 0 && currentIndex < episodes.size()) {
            playEpisode(currentIndex);
            player.seekTo(stopPosition);
            stopPosition = -1;
            showControls();
            playPauseButton.requestFocus();
        }
    }
}
