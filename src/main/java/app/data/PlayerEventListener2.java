/*
 * Keeps live playback running by restarting the stream from streamUrl when it ends, falls behind
 * the live window, or fails. Other errors are retried a limited number of times, counted in the
 * activity's selectedIndex, which a STATE_READY report resets to 0. Past that limit the player is
 * released and the loading image is shown. Every other Player.Listener callback is overridden with
 * an empty body.
 */
package app.data;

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

import com.ib.player.xc.activities.XCLiveActivity;

import java.util.List;

public final class PlayerEventListener2 implements Player.Listener {
    public final XCLiveActivity activity;

    public PlayerEventListener2(XCLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        XCLiveActivity a = activity;
        // An ended live stream is treated as a dropout: the player is released and the same URL is
        // played again.
        if (playbackState == Player.STATE_ENDED) {
            a.releasePlayer();
            a.playStream(a.streamUrl);
        } else if (playbackState == Player.STATE_READY) {
            // Reaching READY means playback works, so the retry count starts over for the next
            // failure.
            a.selectedIndex = 0;
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        XCLiveActivity a = activity;
        int errorCode = error.errorCode;
        // Falling behind the live window restarts at once without counting toward the retry limit.
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            a.releasePlayer();
            a.playStream(a.streamUrl);
            return;
        }
        // Worked example: starting from 0, errors at counts 0, 1, 2 and 3 each increment and
        // restart, so four retries happen; a fifth error sees 4, which is above 3, and stops.
        if (a.selectedIndex > 3) {
            a.releasePlayer();
            a.loadingImage.setVisibility(View.VISIBLE);
            return;
        }
        // The count is raised before the restart, so a failure of the new player sees the higher
        // value.
        a.selectedIndex++;
        a.releasePlayer();
        a.playStream(a.streamUrl);
    }

    // Default empty overrides for Player.Listener interface methods
    @Override public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
    @Override public void onAudioSessionIdChanged(int audioSessionId) {}
    @Override public void onAvailableCommandsChanged(Player.Commands availableCommands) {}
    @Override public void onCues(List cues) {}
    @Override public void onCues(CueGroup cueGroup) {}
    @Override public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
    @Override public void onDeviceVolumeChanged(int volume, boolean muted) {}
    @Override public void onEvents(Player player, Player.Events events) {}
    @Override public void onIsLoadingChanged(boolean isLoading) {}
    @Override public void onIsPlayingChanged(boolean isPlaying) {}
    @Override public void onLoadingChanged(boolean isLoading) {}
    @Override public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
    @Override public void onMediaItemTransition(MediaItem mediaItem, int reason) {}
    @Override public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
    @Override public void onMetadata(Metadata metadata) {}
    @Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
    @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    @Override public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    /**
     * Left empty, so errors are handled only through onPlayerError.
     */
    @Override public void onPlayerErrorChanged(PlaybackException error) {}
    /**
     * Left empty, so only onPlaybackStateChanged reacts to state changes.
     */
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    @Override public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    /** @noinspection deprecation*/
    @Override public void onPositionDiscontinuity(int reason) {}
    /**
     * Seeks and position discontinuities leave the retry count unchanged.
     */
    @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    @Override public void onRenderedFirstFrame() {}
    @Override public void onRepeatModeChanged(int repeatMode) {}
    @Override public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
    @Override public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    @Override public void onSurfaceSizeChanged(int width, int height) {}
    @Override public void onTimelineChanged(Timeline timeline, int reason) {}
    @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
    @Override public void onTracksChanged(Tracks tracks) {}
    @Override public void onVideoSizeChanged(VideoSize videoSize) {}
    @Override public void onVolumeChanged(float volume) {}
}
