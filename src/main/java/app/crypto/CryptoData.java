package app.crypto;

import android.media.MediaCodec;

/**
 * Stands in for media3's decoder CryptoInfo, whose platform crypto info (platformInfo) has no
 * public field.
 */
public final class CryptoData {
    public final MediaCodec.CryptoInfo platformInfo = new MediaCodec.CryptoInfo();
}
