/*
 * Quintic ease-out curve that moves fast at first and slows toward the end.
 */
package app.ui.motion;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator
{
    @Override
    public final float getInterpolation(float progress) {
        // Computes (t-1)^5+1: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
        progress -= 1.0f;
        return (progress * progress * progress * progress * progress + 1.0f);
    }
}
