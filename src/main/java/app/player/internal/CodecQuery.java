/*
 * Abstracts the platform media codec list: how many codecs there are, fetching one by index, and
 * checking whether a feature is supported or required.
 */
package app.player.internal;

import android.media.MediaCodecInfo;

public interface CodecQuery {
    boolean isAvailable();

    int getCodecCount();

    MediaCodecInfo getCodecInfo(int i);

    boolean isFeatureSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isFeatureRequired(String str, MediaCodecInfo.CodecCapabilities codecCapabilities);
}
