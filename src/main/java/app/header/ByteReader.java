package app.header;

import java.io.IOException;

/**
 * Stands in for the private byte reader of Glide's DefaultImageHeaderParser.
 */
public interface ByteReader {
    long skip(long count) throws IOException;

    short readShort() throws IOException;

    int readUnsignedShort() throws IOException;
}
