package app.dash;

/**
 * Stands in for media3's DashMediaSource, whose manifest handling is private.
 */
public abstract class DashSource {
    public abstract void refreshManifest(boolean scheduleRefresh);
}
