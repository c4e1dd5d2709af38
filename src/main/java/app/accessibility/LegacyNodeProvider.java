package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Stands in for the package-private platform provider of androidx
 * AccessibilityNodeProviderCompat: it hands each request to the source.
 */
public class LegacyNodeProvider extends AccessibilityNodeProvider {
    public final NodeProviderSource source;

    public LegacyNodeProvider(NodeProviderSource source) {
        this.source = source;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = source.createNodeInfo(virtualViewId);
        return info == null ? null : info.unwrap();
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = source.findFocusedNode(focus);
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return source.performNodeAction(virtualViewId, action, arguments);
    }
}
