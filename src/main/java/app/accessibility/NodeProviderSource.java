package app.accessibility;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Stands in for the methods of androidx AccessibilityNodeProviderCompat that its platform
 * providers call.
 */
public interface NodeProviderSource {
    AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId);

    AccessibilityNodeInfoCompat findFocusedNode(int focus);

    boolean performNodeAction(int virtualViewId, int action, Bundle arguments);
}
