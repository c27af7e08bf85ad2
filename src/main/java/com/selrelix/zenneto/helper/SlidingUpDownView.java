/*
 * Builds a vertical panel from a title view and a content view, and animates it up from below when
 * it is attached. Dragging the title moves the panel with the finger. On release it either springs
 * back or, past a third of its height, runs finishView, which slides it out, removes it from its
 * parent and reports onDown. The entry animation and the exit share finishing, so a panel being
 * dismissed does not report onUp.
 */
package com.selrelix.zenneto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A panel of the older on-air screen that slides up over it: a title bar above its content. It rises when it is
 * attached (onUp), follows a drag on its title, and slides down and leaves its parent when it is finished or
 * dragged down past a third of its height (onDown). tag tells the panels apart.
 */
@SuppressLint("ViewConstructor")
public class SlidingUpDownView extends LinearLayout {

    public interface SlidingUpDownListener {
        void onTrackingStart(SlidingUpDownView item);

        void onTrackingEnd(SlidingUpDownView item);

        void onDown(SlidingUpDownView item);

        void onUp(SlidingUpDownView item);
    }

    public static final int DURATION_MS = 300;

    public int tag = 0;
    private SlidingUpDownListener listener;
    /**
     * Set once by finishView and never cleared; it makes repeated calls do nothing and holds back
     * a late onUp.
     */
    private boolean finishing = false;
    private float touchStartY;

    public SlidingUpDownView(Context context, View titleView, View contentView, int topMargin,
                             SlidingUpDownListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        setPadding(0, topMargin, 0, 0);
        if (titleView != null) {
            // A view can have only one parent, so the title and content are taken out of their
            // former parent before being added here.
            detach(titleView);
            addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTitleTouch(event);
                }
            });
        }
        if (contentView != null) {
            detach(contentView);
            // Height 0 with weight 1 gives the content all the height left under the title.
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setSlidingUpDownListener(SlidingUpDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so it runs after layout, when getHeight is no longer 0; the panel starts its own
        // height below its place and rises to 0.
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationY(getHeight());
                animate().translationY(0).setDuration(DURATION_MS).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null && !finishing) {
                            listener.onUp(SlidingUpDownView.this);
                        }
                    }
                });
            }
        });
    }

    private boolean onTitleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the panel itself moves under the finger, which
                // would shift any coordinates local to the title.
                touchStartY = event.getRawY();
                if (listener != null) {
                    listener.onTrackingStart(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so the panel can be dragged down but never above its resting
                // place.
                setTranslationY(Math.max(0f, event.getRawY() - touchStartY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTrackingEnd(this);
                }
                // For a panel 900 px tall, a release at 301 px finishes it and one at 300 px
                // springs back.
                if (getTranslationY() > getHeight() / 3f) {
                    finishView();
                } else {
                    // The animator keeps its last listener, so clearing it stops the entry
                    // listener from reporting onUp again after this spring-back.
                    animate().translationY(0).setDuration(DURATION_MS).setListener(null);
                }
                return true;
            default:
                return false;
        }
    }

    /** Slides the panel down, takes it out of its parent and reports onDown. */
    public void finishView() {
        if (finishing) {
            return;
        }
        finishing = true;
        animate().translationY(getHeight()).setDuration(DURATION_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                detach(SlidingUpDownView.this);
                if (listener != null) {
                    listener.onDown(SlidingUpDownView.this);
                }
            }
        });
    }
}
