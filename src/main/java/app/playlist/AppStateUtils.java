package app.playlist;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * State of the device that the screens adapt to: screen-reader use and orientation.
 */
public class AppStateUtils {

    /** True while a screen reader (touch exploration) is on. */
    public static boolean isTouchExplorationEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
