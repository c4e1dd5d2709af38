package I0;

/**
 * Stands in for the private vsync fields of media3's VideoFrameReleaseHelper, under its compiled
 * names: k is the vsync duration and l the vsync offset, in nanoseconds.
 */
public abstract class F_2 {
    public long k;
    public long l;
}
