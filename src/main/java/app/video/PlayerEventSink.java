package app.video;

/**
 * Stands in for the private listener through which media3's video sink reports to its video
 * renderer: an error, the first rendered frame and a dropped frame.
 */
public interface PlayerEventSink {
    void onRendererError(RendererErrorInfo error);

    void renderFrame();

    void onSeekStarted();
}
