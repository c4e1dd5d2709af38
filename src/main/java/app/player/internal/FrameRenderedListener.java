/*
 * Relays MediaCodec frame-rendered callbacks to the owner, whatever mode is stored. Below API 30,
 * the presentation time is posted as message 0 to the front of the owner's handler queue. From API
 * 30, the time goes straight to the owner's a method on the calling thread.
 */
package app.player.internal;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final int mode;
    public final I0.p_2 owner;

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (mode) {
            case 0: {
                I0.p_2 listener = owner;
                Handler handler = listener.j;
                if (Util.SDK_INT < 30) {
                    // The long time is split into its high 32 bits (arg1) and low 32 bits (arg2):
                    // for example, 0x100000005 gives arg1 1 and arg2 5, and the receiver must
                    // combine the two halves again.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));

                } else {
                    listener.a(presentationTimeUs);
                }
                break;
            }
            default: {
                I0.p_2 listener = owner;
                Handler handler = listener.j;
                if (Util.SDK_INT < 30) {
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    listener.a(presentationTimeUs);
                }
                break;
            }
        }
    }

    public FrameRenderedListener(MediaCodecAdapter adapter, I0.p_2 listener, int i) {
        this.mode = i;
        this.owner = listener;
    }
}
