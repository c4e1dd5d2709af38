package app.video;

/**
 * Stands in for a private media3 video callback whose idle notification needs no work.
 */
public interface PlayerSurfaceHost {
    void onIdle();
}
