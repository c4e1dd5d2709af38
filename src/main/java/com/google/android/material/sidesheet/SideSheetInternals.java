package com.google.android.material.sidesheet;

/**
 * Reaches the package-private SideSheetBehavior sizes that its sheet delegate uses (copied into
 * app.host.MultiTargetListener).
 */
public final class SideSheetInternals {
    public static int parentWidth(SideSheetBehavior behavior) {
        return behavior.getParentWidth();
    }

    public static int childWidth(SideSheetBehavior behavior) {
        return behavior.getChildWidth();
    }
}
