package mkv;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Stands in for media3's package-private Matroska varint reader.
 */
public abstract class VarintReader {
    public int lastLength;

    public abstract long readUnsignedVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException;
}
