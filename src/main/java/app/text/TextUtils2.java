package app.text;

/** The project's string-joining helpers. */
public final class TextUtils2 {
    /** The prefix followed by the number, e.g. (5, "Input was: ") gives "Input was: 5". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
