/*
 * Watches the media3 player for the movie player activity and turns errors and state changes into
 * restarts and UI updates. Errors with code 1002 restart the stream from the start; other errors
 * restart it and count attempts in errorCount until the count passes three, when playback stops
 * and an error dialog is shown whose confirm finishes the activity. Reaching the ready state
 * resets errorCount, buffering shows the loading view and restarts the controls' hide timer, and
 * the ended state restarts the stream. The remaining callbacks pass their arguments unchanged to
 * static helpers in androidx.media3.common.
 */
package app.data;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import com.ib.player.xc.activities.XCMoviePlayerActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.text.CueGroup;
import app.ui.ErrorDialogFragment;
import app.view.ViewInflater;

import java.util.List;

/** Listens for playback events */
public final class PlayerEventListener implements Player.Listener {
    public final XCMoviePlayerActivity activity;

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Code 1002 is PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW; it restarts at position 0
        // without touching errorCount, so this case is retried however often it occurs.
        if (playbackException.errorCode == 1002) {
            this.activity.stopPlayback();
            this.activity.startPlayer(0L, this.activity.streamUrl);
            return;
        }
        XCMoviePlayerActivity playerActivity = this.activity;
        // After more than three failed retries show the error dialog instead of retrying again
        if (playerActivity.errorCount > 3) {
            // The loading view is hidden and playback stopped so the dialog sits over an idle
            // player instead of a spinner.
            playerActivity.loadingView.setVisibility(8);
            this.activity.stopPlayback();
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // If a dialog with the error tag is already present, it is handed to removeFragment
            // together with the transaction and the method returns without showing a new one.
            Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
            if (existing != null) {
                ViewInflater.removeFragment(fragmentTransaction, existing, false);
                return;
            }
            ErrorDialogFragment newInstance = ErrorDialogFragment.newInstance(this.activity.strings.getPlay_back_error(), this.activity.strings.getPlay_back_error_description(), true);
            // Mode 1 makes confirming the dialog finish the player activity, while cancel does
            // nothing.
            newInstance.callback = new PlayerActionCallback(this.activity, 1);
            // The tag matches the one looked up above, so a later error past the limit finds this
            // dialog.
            newInstance.show(fragmentManager, "fragment_error");
            return;
        }
        // Trace, starting from 0: four failing errors each raise errorCount and restart, leaving
        // it at 4; the fifth error sees 4 > 3 and shows the dialog. Any ready state in between
        // resets the count.
        playerActivity.errorCount++;
        this.activity.stopPlayback();
        this.activity.startPlayer(0L, this.activity.streamUrl);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        // This and the other one-line overrides add no player logic of their own; they forward
        // their arguments as received.
        androidx.media3.common.f_2.p(this, z, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        androidx.media3.common.f_2.z(this);
    }

    public PlayerEventListener(XCMoviePlayerActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        androidx.media3.common.f_2.g(this, i, z);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        androidx.media3.common.f_2.u(this, playbackException);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        androidx.media3.common.f_2.D(this, z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        androidx.media3.common.f_2.F(this, i, i2);
    }

    @Override
    public final void onVolumeChanged(float f) {
        androidx.media3.common.f_2.K(this, f);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        androidx.media3.common.f_2.b(this, i);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        androidx.media3.common.f_2.e(this, cueGroup);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        androidx.media3.common.f_2.j(this, z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        androidx.media3.common.f_2.l(this, j);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        androidx.media3.common.f_2.o(this, metadata);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        androidx.media3.common.f_2.v(this, z, i);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        androidx.media3.common.f_2.A(this, i);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        androidx.media3.common.f_2.C(this, j);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.f_2.n(this, mediaMetadata);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        androidx.media3.common.f_2.B(this, j);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        androidx.media3.common.f_2.E(this, z);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        androidx.media3.common.f_2.I(this, tracks);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        androidx.media3.common.f_2.y(this, positionInfo, positionInfo2, i);
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        androidx.media3.common.f_2.a(this, audioAttributes);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        androidx.media3.common.f_2.c(this, commands);
    }

    @Override
    public final void onCues(List list) {
        androidx.media3.common.f_2.d(this, list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        androidx.media3.common.f_2.f(this, deviceInfo);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        androidx.media3.common.f_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        androidx.media3.common.f_2.i(this, z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        androidx.media3.common.f_2.k(this, z);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        androidx.media3.common.f_2.m(this, mediaItem, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        androidx.media3.common.f_2.q(this, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // STATE_ENDED (4): the stream restarts from position 0 with the same URL, so finished
        // playback starts over.
        if (i == 4) {
            this.activity.stopPlayback();
            this.activity.startPlayer(0L, this.activity.streamUrl);
            return;
        }
        // STATE_READY (3): a successful start clears errorCount, so the limit counts only failures
        // in a row.
        if (i == 3) {
            this.activity.errorCount = 0;
            this.activity.loadingView.setVisibility(8);
        } else if (i == 2) {
            this.activity.loadingView.setVisibility(0);
            if (this.activity.controlsLayout.getVisibility() == 0) {
                this.activity.handler.removeCallbacks(this.activity.hideControlsTask);
                this.activity.scheduleHideControls();
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        androidx.media3.common.f_2.s(this, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.f_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        androidx.media3.common.f_2.x(this, i);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        androidx.media3.common.f_2.G(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        androidx.media3.common.f_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        androidx.media3.common.f_2.J(this, videoSize);
    }
}
