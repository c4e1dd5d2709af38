package app.accessibility;

/**
 * Stands in for the API 26 platform provider of androidx AccessibilityNodeProviderCompat.
 */
public class ModernNodeProvider extends LegacyNodeProvider {
    public ModernNodeProvider(NodeProviderSource source) {
        super(source);
    }
}
