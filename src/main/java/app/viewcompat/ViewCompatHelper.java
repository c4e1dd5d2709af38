package app.viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * Stands in for the private static view map of androidx ViewCompat, which the copied library code
 * reads before calling a ViewCompat helper, and the helper it calls.
 */
public final class ViewCompatHelper {
    public static final WeakHashMap viewTags = new WeakHashMap();

    public static void offsetHorizontally(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
