package app.video;

import android.view.Surface;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlaybackException;

import app.events.VideoEventDispatcher;

/**
 * Stands in for the private state of media3's MediaCodecVideoRenderer that its video sink
 * listener uses.
 */
public abstract class VideoRenderer {
    public ExoPlaybackException pendingError;
    public Surface outputSurface;
    public VideoEventDispatcher eventDispatcher;
    public boolean firstFrameRendered;

    public abstract ExoPlaybackException createRendererException(RendererErrorInfo error, Format format, int errorCode);

    public abstract void updateDroppedFrames(int droppedInputBufferCount, int droppedDecoderBufferCount);
}
