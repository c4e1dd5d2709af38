/*
 * Keeps the live screen's stream running. When playback ends or falls behind the live window, the
 * player is released and restarted on the same streamUrl. Other errors are retried up to a limit
 * tracked in the activity's retryCount, which a ready state resets. Every other Player.Listener
 * callback is forwarded, with this listener and its arguments, to its own static method of f_2.
 */
package app.xc.listeners;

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
import androidx.media3.common.f_2;

import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

import java.util.List;

import androidx.media3.common.text.CueGroup;

/**
 * ExoPlayer Player.Listener for XCMobileLiveActivity.
 * Handles playback state changes and errors for the main player.
 */
public final class PlayerEventListener implements Player.Listener {
    /**
     * The live activity whose player, stream URL, retry counter and poster view these callbacks
     * drive.
     */
    public final XCMobileLiveActivity activity;

    public PlayerEventListener(XCMobileLiveActivity a) {this.activity = a;}

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        f_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        f_2.b(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        f_2.c(this, commands);
    }

    /**
     * The List form of onCues goes to f_2.d and the CueGroup overload at the end goes to f_2.e, so
     * both cue callbacks are forwarded.
     */
    @Override
    public final void onCues(List cues) {
        f_2.d(this, cues);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        f_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean b) {
        f_2.g(this, i, b);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        f_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean b) {
        f_2.i(this, b);
    }

    @Override
    public final void onIsPlayingChanged(boolean b) {
        f_2.j(this, b);
    }

    @Override
    public final void onLoadingChanged(boolean b) {
        f_2.k(this, b);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long l) {
        f_2.l(this, l);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        f_2.m(this, mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        f_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        f_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean b, int i) {
        f_2.p(this, b, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        f_2.q(this, playbackParameters);
    }

    /**
     * Only ENDED and READY are acted on; idle and buffering states change nothing here.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        XCMobileLiveActivity a = activity;
        // An ended stream is treated as a drop: the player is released and playback restarted from
        // streamUrl without touching retryCount.
        if (state == Player.STATE_ENDED) {
            int epgPageSize = XCMobileLiveActivity.defaultValue;
            a.releasePlayer();
            a.startPlayback(a.streamUrl);
        } else if (state == Player.STATE_READY) {
            a.retryCount = 0;
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        f_2.s(this, i);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        int errorCode = error.errorCode;
        XCMobileLiveActivity a = activity;
        // Falling behind the live window restarts playback at once and is not counted toward the
        // retry limit.
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            int epgPageSize = XCMobileLiveActivity.defaultValue;
            a.releasePlayer();
            a.startPlayback(a.streamUrl);
        } else {
            // The check comes before the increment, so four retries run: errors seen with
            // retryCount 0, 1, 2 and 3 restart playback and raise the count to 4. The next error
            // releases the player and shows the poster instead, with no further restart.
            if (a.retryCount > 3) {
                a.releasePlayer();
                a.posterView.setVisibility(View.VISIBLE);
                return;
            }
            a.retryCount++;
            a.releasePlayer();
            a.startPlayback(a.streamUrl);
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException e) {
        f_2.u(this, e);
    }

    @Override
    public final void onPlayerStateChanged(boolean b, int i) {
        f_2.v(this, b, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        f_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        f_2.x(this, i);
    }

    /**
     * Both onPositionDiscontinuity overloads are forwarded separately, as are onLoadingChanged and
     * onPlayerStateChanged beside their newer counterparts.
     */
    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        f_2.y(this, positionInfo, positionInfo2, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        f_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        f_2.A(this, i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long l) {
        f_2.B(this, l);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long l) {
        f_2.C(this, l);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean b) {
        f_2.D(this, b);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean b) {
        f_2.E(this, b);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        f_2.F(this, i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        f_2.G(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        f_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        f_2.I(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        f_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float v) {
        f_2.K(this, v);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        f_2.e(this, cueGroup);
    }
}
