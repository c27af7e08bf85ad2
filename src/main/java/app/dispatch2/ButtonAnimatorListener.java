/*
 * Forwards each animation frame to one of two static methods on c_2, chosen by the fixed mode.
 * Each call gets the stored animator, the stored target and the animator reporting the update.
 * Mode 0 goes to a, and any other value goes to b.
 */
package app.dispatch2;

import android.animation.ValueAnimator;

import com.naver.gfpsdk.internal.mediation.nda.fullscreen.c_2;

public final class ButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ValueAnimator animator;
    public final c_2 target;

    public ButtonAnimatorListener(ValueAnimator animator, c_2 target, int mode) {
        this.mode = mode;
        this.animator = animator;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator y) {
        switch (mode) {
            default:
                c_2.b(animator, target, y);
                return;
            case 0:
                c_2.a(animator, target, y);
        }
    }
}
