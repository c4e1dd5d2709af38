package app.encode;

/**
 * Stands in for Glide's Options, handed to an encoder; the stream encoder reads none.
 */
public final class EncodeOptions {
}
