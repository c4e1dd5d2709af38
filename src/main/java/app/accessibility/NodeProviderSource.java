package app.accessibility;

import android.os.Bundle;

/**
 * Stands in for the methods of androidx AccessibilityNodeProviderCompat that its platform
 * providers call.
 */
public interface NodeProviderSource {
    AccessibilityInfoCompat createNodeInfo(int virtualViewId);

    AccessibilityInfoCompat findFocusedNode(int focus);

    boolean performNodeAction(int virtualViewId, int action, Bundle arguments);
}
