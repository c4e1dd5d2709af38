/*
 * Adapts the platform accessibility provider calls to a NodeProviderSource, unwrapping the compat
 * node it returns into the platform node the framework expects.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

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
        AccessibilityInfoCompat info = source.createNodeInfo(virtualViewId);
        // A null node from the source passes on as null, so the framework sees no node for that
        // id.
        return info == null ? null : info.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityInfoCompat info = source.findFocusedNode(focus);
        return info == null ? null : info.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The source's own result is returned unchanged.
        return source.performNodeAction(virtualViewId, action, arguments);
    }
}
