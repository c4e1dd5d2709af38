package app.defaults;

/**
 * Stands in for an unnamed library singleton.
 */
public final class SharedDefaults {
    public static final SharedDefaults instance = new SharedDefaults();
}
