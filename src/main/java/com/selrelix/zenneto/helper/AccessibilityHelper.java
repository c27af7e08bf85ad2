package com.selrelix.zenneto.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * The older screens' accessibility set-up: a layout is first taken out of what accessibility
 * services read (release), then the views to be read are put back with their descriptions (reset),
 * in the focus order given (setNextFocus).
 */
public class AccessibilityHelper {

    /** The view and everything in it stop being read. */
    public void releaseAccessibilityProperties(View view) {
        if (view == null) return;
        releaseViewAccessibilityProperties(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseAccessibilityProperties(group.getChildAt(i));
            }
        }
    }

    /** Only this view stops being read; its children keep their own settings. */
    public void releaseViewAccessibilityProperties(View view) {
        if (view == null) return;
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        view.setContentDescription(null);
    }

    /** The view is read again, with the description when one is given. */
    public void resetViewAccessibility(View view, String description) {
        if (view == null) return;
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setFocusable(true);
        if (description != null) view.setContentDescription(description);
    }

    public void setContentDescription(View view, String description) {
        if (view != null) view.setContentDescription(description);
    }

    /** The views with these ids, inside root, are visited in this order. */
    public void setNextFocus(View root, int[] ids) {
        for (int i = 0; i + 1 < ids.length; i++) {
            View view = root.findViewById(ids[i]);
            if (view != null) {
                view.setNextFocusDownId(ids[i + 1]);
                view.setAccessibilityTraversalBefore(ids[i + 1]);
            }
        }
    }
}
