package b5;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Stands in for material's library-internal MaterialAttributes, under its compiled name: H resolves
 * a boolean theme attribute, with the default when the theme does not set it.
 */
public final class d_2 {
    public static boolean H(Context context, int attributeResId, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attributeResId, defaultValue);
    }
}
