package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

/**
 * Reaches the package-private BottomSheetBehavior members that its settling runnable uses (copied
 * into app.ui.pager.TaskRunnable).
 */
public final class BottomSheetInternals {
    public static ViewDragHelper viewDragHelper(BottomSheetBehavior behavior) {
        return behavior.viewDragHelper;
    }

    public static void setStateInternal(BottomSheetBehavior behavior, int state) {
        behavior.setStateInternal(state);
    }
}
