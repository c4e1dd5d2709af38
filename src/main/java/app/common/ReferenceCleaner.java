package app.common;

import app.ref.CleanupReference;

/**
 * Stands in for the library-internal finalizer that cleans up native references as they are
 * enqueued (TaskRunnable kind 4).
 */
public abstract class ReferenceCleaner {
    public Object queue;

    public abstract void cleanUp(CleanupReference reference);
}
