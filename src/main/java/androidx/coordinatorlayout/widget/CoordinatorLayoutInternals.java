/*
 * Writes two private fields of a CoordinatorLayout by reflection, through one shared helper that
 * both public setters call with the field name.
 */
package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Field;

/**
 * Stands in for the private insets state of CoordinatorLayout (mLastInsets,
 * mDrawStatusBarBackground), which the copied insets listener sets.
 */
public final class CoordinatorLayoutInternals {
    public static void setLastInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        set(layout, "mLastInsets", insets);
    }

    public static void setDrawStatusBarBackground(CoordinatorLayout layout, boolean draw) {
        set(layout, "mDrawStatusBarBackground", draw);
    }

    private static void set(CoordinatorLayout layout, String name, Object value) {
        try {
            Field field = CoordinatorLayout.class.getDeclaredField(name);
            // The fields are private, so access must be opened before the value is set.
            field.setAccessible(true);
            field.set(layout, value);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access surfaces as an unchecked exception, so callers
            // need no try block.
            throw new IllegalStateException(e);
        }
    }
}
