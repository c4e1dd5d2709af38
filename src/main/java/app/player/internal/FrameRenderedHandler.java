package app.player.internal;

import android.os.Handler;

/**
 * Stands in for the private frame-rendered listener of media3's MediaCodecVideoRenderer: the
 * handler it posts to and the method that takes a rendered frame's time.
 */
public abstract class FrameRenderedHandler {
    public Handler handler;

    public abstract void handleFrameRendered(long presentationTimeUs);
}
