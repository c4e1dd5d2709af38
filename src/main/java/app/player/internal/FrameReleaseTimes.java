package app.player.internal;

/**
 * Stands in for the private vsync fields of media3's VideoFrameReleaseHelper.
 */
public abstract class FrameReleaseTimes {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;
}
