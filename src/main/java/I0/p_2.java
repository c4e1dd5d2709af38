package I0;

import android.os.Handler;

/**
 * Stands in for the private frame-rendered listener of media3's MediaCodecVideoRenderer, under its
 * compiled names: j is the handler it posts to and a takes a rendered frame's time.
 */
public abstract class p_2 {
    public Handler j;

    public abstract void a(long presentationTimeUs);
}
