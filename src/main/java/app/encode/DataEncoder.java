package app.encode;

import java.io.File;

/**
 * Stands in for Glide's Encoder as the copied stream encoder implements it.
 */
public interface DataEncoder {
    boolean encodeStreamToFile(Object data, File file, EncodeOptions options);
}
