package extract;

import androidx.media3.extractor.TrackOutput;

/**
 * Stands in for media3's TrackOutput.CryptoData as the copied Matroska parser builds it (mode,
 * encrypted and clear blocks, then the key); data is the library value it describes.
 */
public final class CryptoData {
    public final TrackOutput.CryptoData data;

    public CryptoData(int cryptoMode, int encryptedBlocks, int clearBlocks, byte[] encryptionKey) {
        this.data = new TrackOutput.CryptoData(cryptoMode, encryptionKey, encryptedBlocks, clearBlocks);
    }
}
