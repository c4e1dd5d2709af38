package app.media;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

/**
 * Stands in for media3's Assertions and Log as the copied player code calls them.
 */
public final class Diagnostics {
    public static <T> T checkPresent(T reference) {
        return Assertions.checkStateNotNull(reference);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
