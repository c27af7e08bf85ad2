/*
 * Inflates a bubble image and moves the whole container up and down with an endlessly repeating
 * ObjectAnimator on its "y" property. The animator is created on the first doAnimation and reused
 * after that. stopAnimation pauses it on KitKat and later and cancels it on earlier versions;
 * doAnimation resumes a paused animator. animationStopped records the state: the animator's
 * listener and these methods set it, and it lets stopAnimation return early. Window focus changes
 * start or pause the motion according to the bubble's visibility, and detaching ends and discards
 * the animator.
 */
package com.selrelix.zenneto.onair;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;

import logging.Logger;

public class OnairEventBubble extends RelativeLayout {
    /**
     * This is a negative offset, so the motion goes upward. For a dimension of 30 px, animY is
     * -30.0.
     */
    public float animY;
    public ObjectAnimator animator;
    public View bubbleView;
    /**
     * Starts true, so stopAnimation does nothing before the first doAnimation.
     */
    public boolean animationStopped = true;

    public OnairEventBubble(Context context) {
        super(context);
        initializeViews();
    }

    public OnairEventBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews();
    }

    public OnairEventBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews();
    }

    public final void initializeViews() {
        try {
            // If getDimension or inflate throws, the error is logged and bubbleView stays null
            // until onAttachedToWindow looks it up again.
            this.animY = (-1.0f) * getResources().getDimension(R.dimen.px30);
            View root = inflate(getContext(), R.layout.onair_event_bubble, this);
            this.bubbleView = root.findViewById(R.id.onair_iv_event_bubble);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @SuppressLint({"NewApi"})
    public void doAnimation() {
        Logger.info(">> doAnimation()");
        Logger.info("++ mAnimY: [%f]", Float.valueOf(this.animY));
        int apiLevel = Build.VERSION.SDK_INT;
        if (this.animator == null) {
            // Animates the absolute y of this container, not of bubbleView, from 0 to animY.
            this.animator = ObjectAnimator.ofFloat(this, "y", 0.0f, this.animY);
            this.animator.setDuration(800L);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Each cycle goes up in 800 ms and back down in 800 ms.
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setRepeatMode(ValueAnimator.REVERSE);
            // With this condition, setAutoCancel is only called on API levels above
            // JELLY_BEAN_MR2. It makes a newly started animator on the same target and property
            // cancel this one.
            if (apiLevel > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.animator.setAutoCancel(true);
            }
            this.animator.addListener(new Animator.AnimatorListener() {
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animation) {
                    Logger.info(">> onAnimationStart()");
                    Logger.info("++ animation: [%s]", animation);
                    OnairEventBubble.this.animationStopped = false;
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animation) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    Logger.info(">> onAnimationEnd()");
                    Logger.info("++ animation: [%s]", animation);
                    OnairEventBubble.this.animationStopped = true;
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animation) {
                    Logger.info(">> onAnimationCancel()");
                    Logger.info("++ animation: [%s]", animation);
                    OnairEventBubble.this.animationStopped = true;
                }
            });
        }
        // From KitKat, a paused animator resumes where it stopped, and one that is not paused is
        // started from the beginning. Before KitKat, start is called only when the animator is not
        // already running or started.
        if (apiLevel >= Build.VERSION_CODES.KITKAT) {
            if (this.animator.isPaused()) {
                this.animator.resume();
            } else {
                this.animator.start();
            }
        } else if (!this.animator.isRunning()) {
            this.animator.start();
        } else if (!this.animator.isStarted()) {
            this.animator.start();
        }
        // Set here as well as in onAnimationStart, because resuming a paused animator does not
        // call onAnimationStart.
        this.animationStopped = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the reference after onDetachedFromWindow cleared it, or when the lookup in
        // initializeViews failed.
        if (this.bubbleView == null) {
            this.bubbleView = findViewById(R.id.onair_iv_event_bubble);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            if (this.animator != null) {
                // end() jumps to the final value and triggers onAnimationEnd. The animator is
                // dropped so that the next doAnimation builds a new one. The fields are cleared
                // only when an animator existed.
                this.animator.end();
                this.animator = null;
                this.animationStopped = true;
                this.bubbleView = null;
            }
        } catch (Exception err) {
            Logger.error(err);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Logger.info(">> onWindowFocusChanged()");
        Logger.info("++ hasWindowFocus: [%d]", Boolean.valueOf(hasWindowFocus));
        try {
            super.onWindowFocusChanged(hasWindowFocus);
            if (this.animator == null) {
                Logger.info("-- 애니메이터 없음!");
            } else if (this.bubbleView.getVisibility() != View.VISIBLE) {
                Logger.info("-- 안보임!");
                stopAnimation();
            } else if (!hasWindowFocus) {
                Logger.info("-- 포커스 안옴!");
                stopAnimation();
            } else {
                doAnimation();
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    @SuppressLint({"NewApi"})
    public void stopAnimation() {
        Logger.info(">> stopAnimation()");
        int apiLevel = Build.VERSION.SDK_INT;
        if (this.animationStopped || this.animator == null) {
            return;
        }
        if (apiLevel >= Build.VERSION_CODES.KITKAT) {
            this.animator.pause();
            this.animationStopped = true;
        } else {
            this.animator.cancel();
        }
    }
}
