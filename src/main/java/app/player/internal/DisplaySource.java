package app.player.internal;

/**
 * Stands in for the private display helper of media3's VideoFrameReleaseHelper, which reports the
 * default display so the vsync timing can follow its refresh rate.
 */
public interface DisplaySource {
    void setDisplayRequest(CallbackAdapter callbackAdapter);
}
