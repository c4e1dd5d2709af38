package app.text;

/** Starts a builder with a first piece of text. */
public final class StringBuilders {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
