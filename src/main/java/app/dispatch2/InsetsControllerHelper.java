/*
 * Static one-line wrappers around platform window-insets calls: reading an SDK extension version,
 * building animation bounds and insets animations, filling a WindowInsets.Builder, and setting
 * system bar behaviour on a WindowInsetsController. Each method only delegates, adding no checks,
 * state or defaults apart from the fixed behaviour constant.
 */
package app.dispatch2;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class InsetsControllerHelper {

    // 1000000 is the ad services SDK extension.
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    /**
     * Bounds holds the lower and upper insets an insets animation may move between.
     */
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    /**
     * The typeMask can combine several inset types, and all of them get the same visibility.
     */
    public static void setBuilderVisible(WindowInsets.Builder builder, int typeMask, boolean visible) {
        builder.setVisible(typeMask, visible);
    }

    public static void setSystemBarsBehavior(WindowInsetsController insetsController) {
        // With this behaviour, system bars hidden by the app reappear only briefly when the user
        // swipes from the screen edge.
        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * These insets apply whether or not the matching bars are currently visible.
     */
    public static void setBuilderInsetsIgnoringVisibility(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsetsIgnoringVisibility(typeMask, insets);
    }
}
