/*
 * Extends the forwarding provider so that extra-data requests also reach the compat delegate,
 * which fills the caller's platform node through a compat wrapper around it.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class ExtraDataNodeProvider extends NodeProviderWrapper {
    /**
     * The superclass stores the delegate in its public field, and the override below reads it from
     * there.
     */
    public ExtraDataNodeProvider(AccessibilityNodeProviderCompat delegate) {
        super(delegate);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // Wrapped because the delegate takes AccessibilityNodeInfoCompat, not the platform type.
        AccessibilityNodeInfoCompat infoCompat = AccessibilityNodeInfoCompat.wrap(info);
        this.delegate.addExtraDataToAccessibilityNodeInfo(virtualViewId, infoCompat, extraDataKey, arguments);
    }
}
