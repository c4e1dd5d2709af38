package app.header;

import java.io.IOException;

/**
 * Stands in for the private end-of-stream exception of Glide's DefaultImageHeaderParser reader.
 */
public final class StreamEndException extends IOException {
    public StreamEndException() {
        super("Unexpectedly reached end of a file");
    }
}
