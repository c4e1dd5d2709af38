package app.video;

import androidx.media3.common.Format;

/**
 * Stands in for media3's video sink exception: the failure and the format that was being rendered.
 */
public class RendererErrorInfo extends Exception {
    public final Format format;

    public RendererErrorInfo(Throwable cause, Format format) {
        super(cause);
        this.format = format;
    }
}
