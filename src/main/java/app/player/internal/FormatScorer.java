package app.player.internal;

/**
 * Stands in for media3's private MediaCodecUtil score provider used to sort decoders.
 */
public interface FormatScorer {
    int scoreFormat(Object candidate);
}
