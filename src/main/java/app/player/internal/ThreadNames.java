package app.player.internal;

/**
 * Stands in for media3's private thread label helper of its asynchronous codec adapter: the prefix
 * followed by the track type (1 audio, 2 video).
 */
public final class ThreadNames {
    public static String concat(int trackType, String prefix) {
        StringBuilder label = new StringBuilder(prefix);
        if (trackType == 1) {
            label.append("Audio");
        } else if (trackType == 2) {
            label.append("Video");
        } else {
            label.append("Unknown(").append(trackType).append(")");
        }
        return label.toString();
    }
}
