package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Stands in for androidx AccessibilityNodeInfoCompat as the copied library code sees it: the same
 * node, with its platform node (info) in a public field.
 */
public final class AccessibilityInfoCompat extends AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public AccessibilityInfoCompat(AccessibilityNodeInfo info) {
        super(info);
        this.info = info;
    }
}
