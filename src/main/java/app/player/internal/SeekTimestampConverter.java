package app.player.internal;

/**
 * Stands in for media3 BinarySearchSeeker's protected timestamp converter.
 */
public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
