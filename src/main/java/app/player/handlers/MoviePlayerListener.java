/*
 * Keeps movie playback going through ends and errors by reacting to Media3 callbacks on the
 * MobileMoviePlayerActivity's player, and ties the loading indicator and on-screen controls to
 * buffering. It shares the activity's public fields: retryCount counts consecutive failures and is
 * cleared only on the ready state, and loadingIndicator follows buffering. controlsLayout, handler
 * and hideControlsTask are consulted so that buffering cancels a pending hide of visible controls.
 * Every restart releases the player first and then calls restartPlayback with 0L and errorView.
 */
package app.player.handlers;

import android.view.View;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.text.CueGroup;

import app.ui.ErrorDialogFragment;
import app.view.ViewInflater;

import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

import java.util.List;

/**
 * Forwards Media3 player callbacks to MobileMoviePlayerActivity.
 * Only onPlaybackStateChanged and onPlayerError add behaviour — the rest
 * delegate to the default Player.Listener implementations in
 * androidx.media3.common.f_2.
 *
 * Playback is restarted when it ends and after errors; after more than three
 * retries the "fragment_error" dialog is shown instead, with a
 * MovieDialogCallback that finishes the activity.
 */
public final class MoviePlayerListener implements Player.Listener {

    /**
     * The activity whose player this listener observes; all state read and written by the handlers
     * belongs to it.
     */
    public final MobileMoviePlayerActivity activity;

    public MoviePlayerListener(MobileMoviePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Overrides other than the playback-state and error handlers forward this and their arguments
     * unchanged to a static method of f_2 and add nothing.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) { androidx.media3.common.f_2.a(this, audioAttributes); }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) { androidx.media3.common.f_2.b(this, audioSessionId); }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) { androidx.media3.common.f_2.c(this, availableCommands); }

    @Override
    public final void onCues(List cues) { androidx.media3.common.f_2.d(this, cues); }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) { androidx.media3.common.f_2.f(this, deviceInfo); }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) { androidx.media3.common.f_2.g(this, volume, muted); }

    @Override
    public final void onEvents(Player player, Player.Events events) { androidx.media3.common.f_2.h(this, player, events); }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) { androidx.media3.common.f_2.i(this, isLoading); }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) { androidx.media3.common.f_2.j(this, isPlaying); }

    @Override
    @Deprecated
    public final void onLoadingChanged(boolean isLoading) { androidx.media3.common.f_2.k(this, isLoading); }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) { androidx.media3.common.f_2.l(this, maxSeekToPreviousPositionMs); }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) { androidx.media3.common.f_2.m(this, mediaItem, reason); }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) { androidx.media3.common.f_2.n(this, mediaMetadata); }

    @Override
    public final void onMetadata(Metadata metadata) { androidx.media3.common.f_2.o(this, metadata); }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) { androidx.media3.common.f_2.p(this, playWhenReady, reason); }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { androidx.media3.common.f_2.q(this, playbackParameters); }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // An ended movie is restarted through restartPlayback with 0L rather than left stopped.
        // retryCount is left as it is, so reaching the end is not treated as a failure.
        if (state == Player.STATE_ENDED) {
            activity.releasePlayer();
            activity.restartPlayback(0L, activity.errorView);
            return;
        }
        // Reaching STATE_READY is the only place the retry budget refills. The loading indicator
        // is hidden here because buffering at state 2 is what shows it.
        if (state == Player.STATE_READY) {
            activity.retryCount = 0;
            activity.loadingIndicator.setVisibility(View.GONE);
            return;
        }
        // State 2 is STATE_BUFFERING. When the controls are visible, the queued hideControlsTask
        // is removed from handler before showControls runs. When they are hidden, neither step
        // happens, so buffering alone never brings the controls back. State 1 (idle) takes no
        // action.
        if (state == 2) {
            activity.loadingIndicator.setVisibility(View.VISIBLE);
            if (activity.controlsLayout.getVisibility() == View.VISIBLE) {
                activity.handler.removeCallbacks(activity.hideControlsTask);
                activity.showControls();
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { androidx.media3.common.f_2.s(this, playbackSuppressionReason); }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // ERROR_CODE_BEHIND_LIVE_WINDOW: restart playback without counting a retry
        if (error.errorCode == 1002) {
            activity.releasePlayer();
            activity.restartPlayback(0L, activity.errorView);
            return;
        }
        // The check uses the count before incrementing. Starting at 0, errors that find retryCount
        // at 0, 1, 2 and 3 each retry and leave it at 4, so the fifth consecutive error without a
        // ready state lands here. The loading indicator is hidden and the player released before
        // any dialog work, so no spinner is left showing under the dialog.
        if (activity.retryCount > 3) {
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.releasePlayer();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction bumpTransaction = fm.beginTransaction();
            // When a fragment tagged fragment_error is already attached, it is handed to
            // ViewInflater.removeFragment with the new transaction and false, and no new dialog is
            // shown in this call. A dialog is only created when none is found under that tag.
            Fragment existing = fm.findFragmentByTag("fragment_error");
            if (existing != null) {
                ViewInflater.removeFragment(bumpTransaction, existing, false);
                return;
            } else {
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(activity.words.getPlay_back_error(), activity.words.getPlay_back_error_description(), true);
                // Kind 0 makes the dialog's confirm clear the session and finish the activity,
                // while cancel does nothing. The callback is set before show so it is in place
                // once the dialog appears.
                dialog.callback = new MovieDialogCallback(activity, 0);
                dialog.show(fm, "fragment_error");
                return;
            }
        }
        // Below the limit the retry is counted before restarting, so a restart that fails again
        // moves one step closer to the dialog.
        activity.retryCount++;
        activity.releasePlayer();
        activity.restartPlayback(0L, activity.errorView);
    }

    /**
     * Only onPlayerError counts retries. This callback, which Media3 also fires when the error
     * clears, just delegates; putting restart logic here as well would count each error twice.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException error) { androidx.media3.common.f_2.u(this, error); }

    @Override
    @Deprecated
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) { androidx.media3.common.f_2.v(this, playWhenReady, playbackState); }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) { androidx.media3.common.f_2.w(this, playlistMetadata); }

    @Override
    @Deprecated
    public final void onPositionDiscontinuity(int reason) { androidx.media3.common.f_2.x(this, reason); }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { androidx.media3.common.f_2.y(this, oldPosition, newPosition, reason); }

    @Override
    public final void onRenderedFirstFrame() { androidx.media3.common.f_2.z(this); }

    @Override
    public final void onRepeatModeChanged(int repeatMode) { androidx.media3.common.f_2.A(this, repeatMode); }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) { androidx.media3.common.f_2.B(this, seekBackIncrementMs); }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) { androidx.media3.common.f_2.C(this, seekForwardIncrementMs); }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) { androidx.media3.common.f_2.D(this, shuffleModeEnabled); }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) { androidx.media3.common.f_2.E(this, skipSilenceEnabled); }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) { androidx.media3.common.f_2.F(this, width, height); }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) { androidx.media3.common.f_2.G(this, timeline, reason); }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) { androidx.media3.common.f_2.H(this, parameters); }

    @Override
    public final void onTracksChanged(Tracks tracks) { androidx.media3.common.f_2.I(this, tracks); }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) { androidx.media3.common.f_2.J(this, videoSize); }

    @Override
    public final void onVolumeChanged(float volume) { androidx.media3.common.f_2.K(this, volume); }

    @Override
    public final void onCues(CueGroup cueGroup) { androidx.media3.common.f_2.e(this, cueGroup); }
}
