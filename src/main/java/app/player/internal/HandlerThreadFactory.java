/*
 * Supplies a new, unstarted HandlerThread on each get call, named from a fixed prefix and the
 * thread number. Mode 0 uses the asynchronous-adapter prefix, and any other mode the
 * queueing-thread prefix.
 */
package app.player.internal;

import android.os.HandlerThread;

import com.google.common.base.Supplier;

public final class HandlerThreadFactory implements Supplier {
    public final int threadNumber;
    public final int mode;

    @Override
    public final Object get() {
        switch (mode) {

            case 0: {
                return new HandlerThread(ThreadNames.concat(threadNumber, "ExoPlayer:MediaCodecAsyncAdapter:"));
            }
            default: {
                return new HandlerThread(ThreadNames.concat(threadNumber, "ExoPlayer:MediaCodecQueueingThread:"));
            }
        }
    }

    public HandlerThreadFactory(int i, int mode) {
        this.mode = mode;
        this.threadNumber = i;
    }
}
