/*
 * Wraps a lock object. The no-argument constructor creates a private lock and registers a
 * main-looper Handler whose callback receives this gate.
 */
package app.handler;

import app.message.OwnerHandlerCallback;

import android.os.Handler;
import android.os.Looper;

public final class SyncGate {

    public static SyncGate sharedInstance;
    public final Object lock;

    public SyncGate() {
        this.lock = new Object();
        new Handler(Looper.getMainLooper(), new OwnerHandlerCallback(1, this));
    }

    // Blocks until no other thread holds the lock.
    public void syncBarrier() {
        synchronized (this.lock) {
        }
    }

    /**
     * Takes the caller's lock, so several gates can share one monitor; this constructor registers
     * no Handler.
     */
    public SyncGate(Object lock) {
        this.lock = lock;
    }
}
