/*
 * Gives each Player.Listener callback a static no-op form that takes the listener first and then
 * that callback's own arguments, so code that routes a callback here changes no state and returns
 * at once.
 */
package androidx.media3.common;

import androidx.media3.common.text.CueGroup;

import java.util.List;

/**
 * Stand-in for the desugared companion of Player.Listener's default methods (Player$Listener$-CC),
 * which the served media3 library has no public form of. Like those default methods, each one does
 * nothing; the listeners hand the callbacks they do not act on to it.
 */
public final class f_2 {
    /**
     * Private, as only the static methods are used; no instance is ever made.
     */
    private f_2() {
    }

    public static void a(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    public static void b(Player.Listener listener, int audioSessionId) {
    }

    public static void c(Player.Listener listener, Player.Commands availableCommands) {
    }

    /**
     * Takes the cues as a raw list, while e below takes them as a CueGroup.
     */
    public static void d(Player.Listener listener, List cues) {
    }

    public static void e(Player.Listener listener, CueGroup cueGroup) {
    }

    public static void f(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    public static void g(Player.Listener listener, int volume, boolean muted) {
    }

    /**
     * Gets the player together with the set of events that changed in one round.
     */
    public static void h(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void i(Player.Listener listener, boolean isLoading) {
    }

    public static void j(Player.Listener listener, boolean isPlaying) {
    }

    public static void k(Player.Listener listener, boolean isLoading) {
    }

    /**
     * Takes a duration in milliseconds, as do B and C for the seek increments.
     */
    public static void l(Player.Listener listener, long maxSeekToPreviousPositionMs) {
    }

    public static void m(Player.Listener listener, MediaItem mediaItem, int reason) {
    }

    public static void n(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void o(Player.Listener listener, Metadata metadata) {
    }

    /**
     * Takes a change reason with the play-when-ready flag, while v takes the playback state with
     * it.
     */
    public static void p(Player.Listener listener, boolean playWhenReady, int reason) {
    }

    public static void q(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void s(Player.Listener listener, int playbackSuppressionReason) {
    }

    public static void u(Player.Listener listener, PlaybackException error) {
    }

    public static void v(Player.Listener listener, boolean playWhenReady, int playbackState) {
    }

    public static void w(Player.Listener listener, MediaMetadata playlistMetadata) {
    }

    public static void x(Player.Listener listener, int reason) {
    }

    /**
     * Receives both the old and the new position, with the reason for the jump between them.
     */
    public static void y(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    /**
     * Takes no argument beyond the listener itself.
     */
    public static void z(Player.Listener listener) {
    }

    public static void A(Player.Listener listener, int repeatMode) {
    }

    public static void B(Player.Listener listener, long seekBackIncrementMs) {
    }

    public static void C(Player.Listener listener, long seekForwardIncrementMs) {
    }

    public static void D(Player.Listener listener, boolean shuffleModeEnabled) {
    }

    public static void E(Player.Listener listener, boolean skipSilenceEnabled) {
    }

    public static void F(Player.Listener listener, int width, int height) {
    }

    /**
     * Takes the timeline with the reason it changed.
     */
    public static void G(Player.Listener listener, Timeline timeline, int reason) {
    }

    public static void H(Player.Listener listener, TrackSelectionParameters parameters) {
    }

    public static void I(Player.Listener listener, Tracks tracks) {
    }

    public static void J(Player.Listener listener, VideoSize videoSize) {
    }

    /**
     * Takes the volume as a float, while g takes an int volume with a muted flag.
     */
    public static void K(Player.Listener listener, float volume) {
    }
}
