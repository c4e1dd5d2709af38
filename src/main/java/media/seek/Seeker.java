package media.seek;

import androidx.media3.extractor.SeekMap;

/**
 * Stands in for media3's package-private Mp3Extractor seeker interface, with the members that
 * TableSeekMap overrides.
 */
public interface Seeker extends SeekMap {
    long getTimeUs(long position);

    long getDataEndPosition();

    int getAverageBitrate();
}
