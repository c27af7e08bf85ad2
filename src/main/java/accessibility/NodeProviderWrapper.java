/*
 * Answers platform accessibility queries by calling the compat provider with the same arguments
 * and converting what it returns. Single-node results become null when the delegate returns null,
 * and otherwise the unwrapped platform node. List results become a new ArrayList in the delegate's
 * order, or null when the delegate's list is null.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts an AccessibilityNodeProviderCompat to the platform AccessibilityNodeProvider. Every call is forwarded
 * to delegate, and any AccessibilityNodeInfoCompat results are unwrapped.
 */
public class NodeProviderWrapper extends AccessibilityNodeProvider {
    /**
     * Public and final, so subclasses such as ExtraDataNodeProvider call it directly; it is set
     * once in the constructor.
     */
    public final AccessibilityNodeProviderCompat delegate;

    public NodeProviderWrapper(AccessibilityNodeProviderCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfo accessibilityNodeInfo;
        AccessibilityNodeInfoCompat nodeInfoCompat = this.delegate.createAccessibilityNodeInfo(virtualViewId);
        // The check is needed because unwrap is called on the compat object; a null from the
        // delegate passes through as null.
        if (nodeInfoCompat == null) {
            accessibilityNodeInfo = null;
        } else {
            accessibilityNodeInfo = nodeInfoCompat.unwrap();
        }
        return accessibilityNodeInfo;
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        List<AccessibilityNodeInfo> accessibilityNodeInfos;
        List<AccessibilityNodeInfoCompat> compats = this.delegate.findAccessibilityNodeInfosByText(text, virtualViewId);
        // A null list passes through as null, but an empty list yields a new empty ArrayList, so
        // callers can tell the two cases apart.
        if (compats == null) {
            accessibilityNodeInfos = null;
        } else {
            accessibilityNodeInfos = new ArrayList<>();
            // The size is read once; with three compat nodes, the result holds their three
            // platform nodes at indexes 0 to 2.
            int i = 0; int end = compats.size();
            for (; i < end; i++) {
                AccessibilityNodeInfo nodeInfo = compats.get(i).unwrap();
                accessibilityNodeInfos.add(nodeInfo);
            }
        }
        return accessibilityNodeInfos;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // No conversion is needed here: the action id, the arguments and the boolean result all
        // pass through unchanged.
        return this.delegate.performAction(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int virtualViewId) {
        AccessibilityNodeInfo accessibilityNodeInfo;
        AccessibilityNodeInfoCompat nodeInfoCompat = this.delegate.findFocus(virtualViewId);
        if (nodeInfoCompat == null) {
            accessibilityNodeInfo = null;
        } else {
            accessibilityNodeInfo = nodeInfoCompat.unwrap();
        }
        return accessibilityNodeInfo;
    }
}
