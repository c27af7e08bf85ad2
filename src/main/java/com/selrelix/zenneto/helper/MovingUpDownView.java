/*
 * A RelativeLayout that slides its content out of its bounds, up or down, by scrolling itself,
 * switching between shown and hidden. changeMovingViewAnimated flips isShow and starts a Scroller
 * over mMovingHeight pixels, or over the full height when that is -1, and computeScroll applies
 * each step with scrollTo until the scroller ends. The show and hide methods call the toggle only
 * when the state differs, and a toggle is ignored while a slide is running or when mMovingHeight
 * is 0. onSizeChanged keeps a hidden full-height view fully hidden when its height changes.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import logging.Logger;

public class MovingUpDownView extends RelativeLayout {

    public Scroller                                 mScroller               = null;

    /**
     * Starts true: the view begins shown, at scroll offset 0.
     */
    public                                          boolean                 isShow              = true;
    /**
     * Slide distance in pixels; 0 turns moving off and -1 means the current view height.
     */
    public                                          int                     mMovingHeight       = 0;

    public    static final                          int                     DIRECTION_UP        = 0;
    public    static final                          int                     DIRECTION_DOWN      = 1;
    /**
     * With DIRECTION_UP, hiding scrolls to a positive Y so the content moves up; DIRECTION_DOWN
     * uses negative offsets so the content moves down.
     */
    public                                          int                     mDirection          = DIRECTION_UP;

    //=============================================================================================
    // Constructor
    //=============================================================================================

    public MovingUpDownView(Context context) {
        super(context);

        initScroller(context);
    }
    public MovingUpDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller(context);
    }

    public MovingUpDownView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        initScroller(context);
    }

    /**
     * Called by every constructor, so mScroller is never null after construction.
     */
    public final void initScroller( Context context ) {
        mScroller = new Scroller(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        try {
            for (int i = 0; i < this.getChildCount(); i++) {
                // Each child is drawn with drawing time 0, and an exception while drawing just
                // ends the frame.
                drawChild(canvas, this.getChildAt(i), 0);
            }
        }
        catch (Exception ex) {
        }
    }

    public void changeMovingViewAnimated(boolean isAnimated) {

        // A request made while a slide is running is dropped, so isShow never flips without its
        // slide starting.
        if (mScroller.isFinished()) {
            if( mMovingHeight != 0 ) {
                isShow = !isShow;

                Logger.info("     ++ [위아래무빙뷰!] id: %s, isShow: %s", getId() == NO_ID ? "NO_ID" : getResources().getResourceName(getId()), isShow);

                int duration = 0;

                if (isAnimated) {
                    // 400 ms when animated; with duration 0 the scroller reaches its end on the
                    // first computeScroll.
                    duration = 400;
                }

                int height = mMovingHeight;
                if( mMovingHeight == -1 )
                    height = this.getHeight();

                // Deltas are relative to the current scroll Y. With mMovingHeight 120 and
                // DIRECTION_UP, hiding scrolls by +120 and showing by -120; DIRECTION_DOWN swaps
                // the signs, and either way the view returns to where it began.
                int targetScrollY = height;
                if( mDirection == DIRECTION_DOWN )
                    targetScrollY = -targetScrollY;

                if (isShow) {
                    mScroller.startScroll(0, getScrollY(), 0, -targetScrollY, duration);
                } else {
                    mScroller.startScroll(0, getScrollY(), 0, targetScrollY, duration);
                }

                // The redraw runs computeScroll, which drives the scroller.
                invalidate();
            }
        }
    }

    public void hideMovingView( boolean isAnimated ) {
        if( this.isShow ) {
            changeMovingViewAnimated( isAnimated );
        }
    }

    public void showMovingView( boolean isAnimated ) {
        if( !this.isShow ) {
            changeMovingViewAnimated( isAnimated );
        }
    }

    /**
     * The overloads without arguments always animate.
     */
    public void hideMovingView( ) {
        if( this.isShow ) {
            changeMovingViewAnimated( true );
        }
    }

    public void showMovingView( ) {
        if( !this.isShow ) {
            changeMovingViewAnimated( true );
        }
    }

    //=============================================================================================
    // GUI
    //=============================================================================================

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {

            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();

            // Each frame moves the content to the interpolated position and posts another frame
            // until computeScrollOffset returns false.
            scrollTo( currX, currY );

            postInvalidate();

            mScroller.isFinished();
        }

    }

    @Override
    public void onSizeChanged( int w, int h, int oldW, int oldH ) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Only full-height sliders (-1) adjust, and only on a real resize, not on the first sizing
        // from 0.
        if( mMovingHeight == -1 && h > 0 && oldH > 0 ) {
            // Re-apply the hidden offset for the new height
            if( !isShow ) {
                mScroller.startScroll(0, getScrollY(), 0, getScrollY(), 0);
                // The second scroll with duration 0 replaces the first and places the start at 0
                // with a shift of the height in the hiding direction, the hidden offset for the new height.
                mScroller.startScroll(0, 0, 0, mDirection == DIRECTION_DOWN ? -getHeight() : getHeight(), 0);
            }

            // The redraw lets computeScroll apply the new offset.
            invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

    }

}
