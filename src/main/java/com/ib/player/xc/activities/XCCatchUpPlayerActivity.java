/*
 * Plays one catch-up programme at a time. playItem builds a new ExoPlayer for the programme at an
 * index of the list parsed in onCreate, and it calls releaseResources first, so at most one player
 * is held at a time. Buttons and D-pad keys lead into stepItem, seekBy and togglePlayback. The
 * seek bar seeks the player directly, and each interaction restarts the hide timer through
 * showControls. handler runs the hide timer and the seek-overlay countdown, and progressHandler
 * runs the progress task. onStop saves the position and releases the player; onRestart rebuilds
 * the same programme and seeks back to that position.
 */
package com.ib.player.xc.activities;

import app.base.BaseActivity;
import app.common.DateFormats;
import app.data.CatchUpPlayerCallback;
import app.data.ControlClickListener;
import app.data.CountdownRunnable;
import app.ui.ConfirmDialogFragment;
import app.ui.pager.TaskRunnable;
import app.util.AppHelper;
import app.view.ViewInflater;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.google.gson.Gson;
import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.model.CatchUpEpg;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import session.AccountSession;
import utils.PlayerFactory;

/**
 * Plays the archived programmes of one channel's day. Started from the catch-up lists with
 * "stream_id", the day's programmes as JSON ("epg_model") and the chosen one ("position").
 * Previous/next step through the programmes that have an archive; rewind/forward jump a minute.
 */
public class XCCatchUpPlayerActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener {
    public PlayerView playerView;
    public ExoPlayer player;
    public ConstraintLayout controlsLayout;
    public ImageButton previousButton, rewindButton, playPauseButton, forwardButton, nextButton;
    public TextView titleText, positionText, durationText, seekInfoView;
    public SeekBar progressBar;
    public GifImageView loadingView;

    /**
     * Supplies the server URL, credentials and stream format that playItem puts into every
     * programme URL.
     */
    public AccountSession session;
    /**
     * onCreate replaces this with the loaded word set; the default covers only use before that.
     */
    public WordModels words = new WordModels();
    /**
     * Filled from the "epg_model" JSON and stays empty when that extra is missing. Elements are
     * cast to CatchUpEpg wherever they are read.
     */
    public List catchUpItems = new ArrayList();
    /**
     * The index of the programme playing. stepItem searches outward from it, and onRestart replays
     * it.
     */
    public int currentIndex = 0;
    /**
     * Read from "stream_id" in onCreate and passed into every programme URL.
     */
    public String streamId = "";

    /** Seconds the seek overlay stays up; CountdownRunnable counts it down. */
    public int seekSeconds = 0;
    /** Playback position kept across onStop so playback continues from it on return. */
    private long resumePosition = 0;
    /**
     * Carries hideRunnable and seekInfoTask; onStop removes both from it.
     */
    public final Handler handler = new Handler();
    /**
     * Only progressRunnable is posted here, so removing it cancels all pending progress work.
     */
    public final Handler progressHandler = new Handler();
    public final TaskRunnable progressRunnable = new TaskRunnable(9, this);
    public final CountdownRunnable seekInfoTask = new CountdownRunnable(this, 2);
    /**
     * showControls reposts this 10 s ahead on every call, so the controls disappear 10 s after the
     * last interaction.
     */
    public final Runnable hideRunnable = () -> controlsLayout.setVisibility(View.GONE);

    /**
     * Wires the controls, parses the programme list and starts the chosen programme.
     * setContentView must run before the findViewById calls, which return null otherwise.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_catch_up_player);
        AppHelper.init(this);
        session = new AccountSession(this);
        words = DateFormats.loadWords(this);

        playerView = findViewById(R.id.player_view);
        controlsLayout = findViewById(R.id.controlsLayout);
        titleText = findViewById(R.id.title_text);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.remaining_text);
        seekInfoView = findViewById(R.id.info_label);
        progressBar = findViewById(R.id.seek_bar);
        loadingView = findViewById(R.id.loading_gif);
        previousButton = findViewById(R.id.btnPrevious);
        rewindButton = findViewById(R.id.rewind_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        forwardButton = findViewById(R.id.forward_button);
        nextButton = findViewById(R.id.btnNext);

        // All five buttons share one click listener and one focus listener. onClick tells them
        // apart by view id, and focusing any of them keeps the controls up.
        ImageButton[] buttons = {previousButton, rewindButton, playPauseButton, forwardButton, nextButton};
        for (ImageButton button : buttons) {
            button.setOnClickListener(this);
            button.setOnFocusChangeListener(this);
        }
        // The bar always runs from 0 to 100 whatever the programme's length, so each user change
        // is converted against the player's duration.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        playerView.setOnClickListener(new ControlClickListener(this, 1));
        seekInfoView.setVisibility(View.GONE);

        streamId = getIntent().getStringExtra("stream_id");
        String json = getIntent().getStringExtra("epg_model");
        // Without this extra nothing plays, but the controls are still shown below.
        if (json != null) {
            // The token's type gives Gson the element type, so the list holds the CatchUpEpg
            // objects that playItem and stepItem cast to.
            catchUpItems = new Gson().fromJson(json, new CatchUpEpgListToken().getType());
        }
        currentIndex = getIntent().getIntExtra("position", 0);
        // An out-of-range position plays nothing instead of failing in playItem; for example,
        // position 5 with 3 programmes.
        if (currentIndex < catchUpItems.size()) {
            playItem(currentIndex);
        }
        showControls();
        playPauseButton.requestFocus();
    }

    /** Plays programme index of the day from its start. */
    public final void playItem(int index) {
        // Set first, so stepItem and onRestart refer to this programme from here on.
        currentIndex = index;
        CatchUpEpg epg = (CatchUpEpg) catchUpItems.get(index);
        titleText.setText(AppHelper.formatTitle(epg.getTitle()));
        // The URL combines the programme with the session's server, username, password and format,
        // plus streamId.
        String url = epg.getUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), streamId, session.getStreamFormat());
        // The old player has to be released before the field is overwritten; otherwise it would
        // keep playing with no reference left to release it.
        releaseResources();
        // Stays up until the first state other than buffering, or until an error.
        loadingView.setVisibility(View.VISIBLE);

        // The MIME type is inferred from the URL's extension. Util returns an adaptive type for
        // HLS, DASH or Smooth Streaming and null for other URLs, which leaves detection to the
        // media source factory.
        MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(url))
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)))).build();
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(PlayerFactory.buildDataSourceFactory(this));
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory)
                .setRenderersFactory(PlayerFactory.buildRenderersFactory(this, true)).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Ready, ended and idle all end the loading animation; only buffering keeps it.
                if (state != Player.STATE_BUFFERING) {
                    loadingView.setVisibility(View.GONE);
                }
                // At the end the viewer chooses between closing and the next programme.
                if (state == Player.STATE_ENDED) {
                    showConfirmDialog("fragment_next", new CatchUpPlayerCallback(XCCatchUpPlayerActivity.this, 0));
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // The player is kept after an error, so the viewer can step to another programme
                // or leave.
                loadingView.setVisibility(View.GONE);
                Toast.makeText(XCCatchUpPlayerActivity.this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            }
        });
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        // Playback starts as soon as enough is buffered, and the pause icon matches that state.
        player.setPlayWhenReady(true);
        playPauseButton.setImageResource(R.drawable.ic_pause);

        // Removing before posting keeps a single progress run pending, even when playItem runs
        // again while one is queued.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /** Stops the progress polling and releases the player; safe to call twice. */
    public final void releaseResources() {
        // Cancelled before the release, so no queued progress run follows it.
        progressHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            // A null field turns a second call into a no-op and tells onRestart to rebuild the
            // player.
            player = null;
            playerView.setPlayer(null);
        }
    }

    /** Shows the controls and restarts their 10 s hide timer. */
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        // Removing before posting means only the latest call's 10 s timer counts.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 10000);
    }

    /** Steps to the next (step 1) or previous (step -1) programme that has an archive. */
    public final void stepItem(int step) {
        // Walks outward from the current index until a playable programme is found or the list
        // ends. For example, at index 3 with step -1, index 2 has no archive and index 1 has one,
        // so index 1 plays. If no programme in that direction qualifies, nothing changes.
        for (int i = currentIndex + step; i >= 0 && i < catchUpItems.size(); i += step) {
            if (((CatchUpEpg) catchUpItems.get(i)).getHas_archive() == 1) {
                playItem(i);
                return;
            }
        }
    }

    /** Jumps seconds forward (or back when negative) and shows the new position for 3 s. */
    public final void seekBy(int seconds) {
        // There is nothing to seek before the first programme plays or after a release.
        if (player == null) {
            return;
        }
        // Clamps the target between 0 and 10 ms before the end. At 30 s, -60 gives -30000, which
        // lands at 0. For a 600000 ms programme at 590000, +60 gives 650000, which is cut to
        // 599990.
        long target = Math.max(0, Math.min(player.getCurrentPosition() + seconds * 1000L, Math.max(0, player.getDuration() - 10)));
        player.seekTo(target);
        seekInfoView.setText(AppHelper.formatTime(target));
        seekInfoView.setVisibility(View.VISIBLE);
        // Cancels any countdown already queued, so the new 3 s count starts now instead of running
        // alongside the old one.
        handler.removeCallbacks(seekInfoTask);
        seekSeconds = 3;
        // Running the task directly starts the countdown immediately rather than after a delay.
        seekInfoTask.run();
    }

    public final void togglePlayback() {
        if (player != null) {
            // Flips playWhenReady and reads it back to choose the icon, so the icon follows the
            // player's actual state.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    /** A ConfirmDialogFragment under tag, or the removal of the one already shown. */
    public final void showConfirmDialog(String tag, CatchUpPlayerCallback callback) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag(tag);
        // A second request with the same tag closes the open dialog instead of stacking another,
        // so a repeated key press toggles it.
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo(), true);
        // Kind 0 comes from the end of a programme and kind 1 from BACK; the callback handles the
        // answer.
        dialog.callback = callback;
        dialog.show(fm, tag);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every click restarts the hide timer before it acts.
        showControls();
        if (id == R.id.btnPrevious) {
            stepItem(-1);
        } else if (id == R.id.btnNext) {
            stepItem(1);
        } else if (id == R.id.rewind_button) {
            seekBy(-60);
        } else if (id == R.id.forward_button) {
            seekBy(60);
        } else if (id == R.id.play_pause_button) {
            togglePlayback();
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focus moving between buttons with the D-pad counts as activity and keeps the controls
        // up.
        if (hasFocus) {
            showControls();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Visibility is read once before any branch changes it, so each branch acts on the
            // state the key found.
            boolean hidden = controlsLayout.getVisibility() != View.VISIBLE;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // BACK hides visible controls first; only with the controls already hidden
                    // does it ask to leave.
                    if (!hidden) {
                        controlsLayout.setVisibility(View.GONE);
                    } else {
                        showConfirmDialog("fragment_exit", new CatchUpPlayerCallback(this, 1));
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With the controls hidden, centre, up and down only reveal them and focus
                    // play/pause. The key is consumed so it does not also press a button.
                    if (hidden) {
                        showControls();
                        playPauseButton.requestFocus();
                        return true;
                    }
                    // With the controls visible, the key continues to the default dispatch, so
                    // focus moves or the focused button is pressed.
                    showControls();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Left, right and the media keys seek only while the controls are hidden; with
                    // the controls shown, left and right move focus between buttons.
                    if (hidden) {
                        seekBy(-60);
                        return true;
                    }
                    showControls();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (hidden) {
                        seekBy(60);
                        return true;
                    }
                    showControls();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Play/pause works whether or not the controls are visible, and it does not
                    // show them.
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

    /**
     * Cancels both timers and frees the player. The position is read first because
     * releaseResources nulls the player.
     */
    @Override
    public final void onStop() {
        super.onStop();
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(seekInfoTask);
        if (player != null) {
            resumePosition = player.getCurrentPosition();
        }
        releaseResources();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled the seek-info countdown, so the label could still be showing; it is
        // hidden here.
        seekInfoView.setVisibility(View.GONE);
        // After onStop the player is null. playItem restarts the programme from 0 and the seek
        // restores the saved position; for example, stopped at 754000 ms, the new player seeks to
        // 754000.
        if (player == null && currentIndex < catchUpItems.size()) {
            playItem(currentIndex);
            player.seekTo(resumePosition);
        }
        showControls();
    }
}
