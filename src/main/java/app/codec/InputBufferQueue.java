package app.codec;

import android.os.Bundle;

import app.crypto.CryptoData;

/**
 * Stands in for media3's package-private MediaCodecBufferEnqueuer (the input side of a codec).
 */
public interface InputBufferQueue {
    void start();

    void queueInput(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInput(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void setMediaParameters(Bundle parameters);

    void flush();

    void shutdown();

    void awaitQueueing();

    void checkQueueError();
}
