package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Adds extra-data forwarding on top of the plain wrapper.
 */
public final class ExtraDataNodeProvider extends NodeProviderWrapper {
    public ExtraDataNodeProvider(NodeProviderCompat delegate) {
        super(delegate);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // Wrapped because the delegate takes NodeInfoCompat, not the platform type.
        NodeInfoCompat infoCompat = NodeInfoCompat.wrap(info);
        this.delegate.addExtraDataToAccessibilityNodeInfo(virtualViewId, infoCompat, extraDataKey, arguments);
    }
}
