/*
 * Holds one Matroska track's parsed settings as public fields with no logic: output, codec and
 * crypto, video size and colour, audio, and timing. Unset values stay at Java defaults: 0, false
 * or null.
 */
package mkv;

import androidx.media3.extractor.TrackOutput;

import extract.CryptoData;

/**
 * Stands in for the track of media3's MatroskaExtractor (its block-addition type is private).
 */
public final class MkvTrack {
    public TrackOutput output;
    public String codecId;
    public int number;
    public int type;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public boolean flagForced;
    public boolean flagDefault;
    public byte[] sampleStrippedBytes;
    /**
     * Wraps media3's TrackOutput.CryptoData; its constructor takes mode, then blocks, then key,
     * and reorders them into the library's argument order.
     */
    public CryptoData cryptoData;
    public byte[] codecPrivate;
    public byte[] dolbyVisionConfigBytes;
    public int width;
    public int height;
    public int bitsPerChannel;
    public int displayWidth;
    public int displayHeight;
    public int displayUnit;
    public int projectionType;
    public byte[] projectionData;
    public int stereoMode;
    public boolean hasColorInfo;
    public int colorSpace;
    public int colorTransfer;
    public int colorRange;
    public int maxContentLuminance;
    public int maxFrameAverageLuminance;
    public int channelCount;
    public int audioBitDepth;
    public long codecDelayNs;
    public long seekPreRollNs;
}
