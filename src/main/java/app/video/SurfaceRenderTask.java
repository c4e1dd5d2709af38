package app.video;

import android.view.Surface;

import app.events.VideoEventDispatcher;

/**
 * Stands in for media3's private first-frame event task: it tells the dispatcher's listener that
 * the first frame went to the surface at renderTimeMs.
 */
public final class SurfaceRenderTask implements Runnable {
    public final VideoEventDispatcher dispatcher;
    public final Surface surface;
    public final long renderTimeMs;

    public SurfaceRenderTask(VideoEventDispatcher dispatcher, Surface surface, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        dispatcher.listener.onRenderedFirstFrame(surface, renderTimeMs);
    }
}
