package keys;

/** The app's key constants; the code reads the (empty) table through AppHelper.keys. */
public enum AppKeys {
}
