package app.loader;

import java.io.IOException;

/**
 * Stands in for media3's Loader.Callback as the copied DASH time resolver implements it.
 */
public interface LoadCallback {
    RetryAction onLoadFailed(LoadTask task, long startMs, long durationMs, IOException error, int errorCount);

    void onLoadCompleted(LoadTask task, long startMs, long durationMs, boolean released);

    void onLoadError(LoadTask task, long startMs, long durationMs);
}
