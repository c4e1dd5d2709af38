/*
 * Drives recovery for the live stream player by reacting to Media3 playback state and error
 * callbacks on the activity's player. It reads and writes the MobileLivePlayActivity's public
 * fields directly: selectedIndex serves as a consecutive-failure counter, streamUrl is the address
 * replayed on every restart, and bufferingIcon is the give-up signal. Each restart path calls
 * releasePlayer before playUrl. selectedIndex only returns to 0 once the player reaches the ready
 * state, so failures that follow one another without a successful start add up toward the limit.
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
import androidx.media3.common.text.CueGroup;

import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;

import java.util.List;

/**
 * Forwards Media3 player callbacks to MobileLivePlayActivity.
 * Only onPlaybackStateChanged and onPlayerError add behaviour —
 * everything else delegates to the default Player.Listener implementations in
 * androidx.media3.common.f_2.
 *
 * On STATE_READY resets the retry index to 0; on STATE_ENDED releases the
 * player and plays the stream URL again via MobileLivePlayActivity.playUrl.
 */
public final class LivePlayerListener implements Player.Listener {

    /**
     * The activity whose player this listener is attached to. Every field the handlers touch lives
     * on it, so one listener instance belongs to exactly one activity.
     */
    public final MobileLivePlayActivity activity;

    public LivePlayerListener(MobileLivePlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Each override from here on, apart from the playback-state and error handlers, passes this
     * and its arguments unchanged to a static method of f_2 and keeps no state of its own.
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
        // Media3 state 4 is STATE_ENDED: a live stream that ends is restarted from the same
        // streamUrl without touching selectedIndex, so an end never counts as a failure. State 3
        // is STATE_READY. States 1 (idle) and 2 (buffering) fall through with no action here.
        if (state == 4) {
            activity.releasePlayer();
            activity.playUrl(activity.streamUrl);
        } else if (state == 3) {
            activity.selectedIndex = 0;
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { androidx.media3.common.f_2.s(this, playbackSuppressionReason); }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // ERROR_CODE_BEHIND_LIVE_WINDOW: restart the stream without counting a retry
        if (error.errorCode == 1002) {
            activity.releasePlayer();
            activity.playUrl(activity.streamUrl);
            return;
        }
        // The failure limit is checked against the count before incrementing. With selectedIndex
        // starting at 0, errors find it at 0, 1, 2 and 3 and retry, raising it to 4, so the fifth
        // consecutive error gives up. On giving up the player is released, playUrl is not called,
        // and bufferingIcon is made visible; nothing in this method starts playback again.
        if (activity.selectedIndex > 3) {
            activity.releasePlayer();
            activity.bufferingIcon.setVisibility(View.VISIBLE);
        } else {
            // The increment happens before the restart, so the retry about to start is already
            // counted if it fails in turn.
            activity.selectedIndex++;
            activity.releasePlayer();
            activity.playUrl(activity.streamUrl);
        }
    }

    /**
     * Error retries are counted only in onPlayerError. This callback, which Media3 also fires when
     * the error is cleared, only delegates; putting restart logic here too would count each error
     * twice.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException error) { androidx.media3.common.f_2.u(this, error); }

    /**
     * This deprecated callback also carries the playback state, but the restart and reset rules
     * live only in onPlaybackStateChanged; this one just delegates.
     */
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

    /**
     * Companion to the raw List onCues overload. Both only delegate, so subtitle cues get no
     * handling in this listener.
     */
    @Override
    public final void onCues(CueGroup cueGroup) { androidx.media3.common.f_2.e(this, cueGroup); }
}
