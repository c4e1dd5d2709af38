package app.internal;

/**
 * Stands in for the enum helper that the library's iterator state switch was compiled to: states
 * are stored as 1 + ordinal.
 */
public final class StringBuilders {
    public static int ordinal(int state) {
        return state - 1;
    }
}
