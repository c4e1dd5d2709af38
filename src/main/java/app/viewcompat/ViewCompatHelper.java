package app.viewcompat;

import java.util.WeakHashMap;

/**
 * Stands in for the private static view map of androidx ViewCompat, which the copied library code
 * reads before calling a ViewCompat helper.
 */
public final class ViewCompatHelper {
    public static final WeakHashMap viewTags = new WeakHashMap();
}
