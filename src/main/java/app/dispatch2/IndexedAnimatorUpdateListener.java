/*
 * Forwards each animation frame to one of two static methods on RewardVideoCloseButton, passing
 * the stored animator, the stored button and the animator that fired the update. Mode 0 selects a,
 * and every other mode value selects b, so modes other than 0 behave alike.
 */
package app.dispatch2;

import android.animation.ValueAnimator;

import com.naver.gfpsdk.internal.mediation.nda.fullscreen.RewardVideoCloseButton;

public final class IndexedAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ValueAnimator animator;
    public final RewardVideoCloseButton button;

    public IndexedAnimatorUpdateListener(ValueAnimator animator, RewardVideoCloseButton button, int mode) {
        this.mode = mode;
        this.animator = animator;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator y) {
        switch (mode) {
            default:
                RewardVideoCloseButton.b(animator, button, y);
                return;
            case 0:
                RewardVideoCloseButton.a(animator, button, y);
        }
    }
}
