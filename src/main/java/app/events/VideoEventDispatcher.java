package app.events;

import android.os.Handler;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Stands in for the private fields of media3's VideoRendererEventListener.EventDispatcher: the
 * handler events are posted to and the listener they reach.
 */
public abstract class VideoEventDispatcher {
    public Handler handler;
    public VideoRendererEventListener listener;
}
