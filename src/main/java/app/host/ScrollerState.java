package app.host;

/**
 * Stands in for the private clamped scroller of androidx AutoScrollHelper.
 */
public abstract class ScrollerState {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int rampDownDuration;
    public float targetVelocity;

    public abstract float valueAt(long currentTime);
}
