package app.dash;

/**
 * Stands in for the private time-offset callback of media3's DashMediaSource.
 */
public abstract class TimeResolveTask {
    public DashSource source;

    public abstract void onResolved();
}
