/*
 * A horizontal three-panel container that moves between a left menu, a center page and a right
 * menu by scrolling itself. Children 0 and 1 are side panels and child 2 the center; onLayout
 * places each child at x equal to its own width, so every page is a scroll X: center at the width,
 * left at width minus mLeftIndent, right at width plus mRightIndent, full-right at twice the
 * width. Touches are taken only for horizontal drags past the slop; onTouchEvent scrolls with the
 * finger, picks a page on release from distance and velocity, and setNextPage animates there.
 * During scrolling layoutChildrenAt gives height only to the side panel being revealed, and
 * dispatchDraw skips children of zero height.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.layout.center.CenterLayout;

import app.playlist.ViewUtils;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveHomeView;

public class SlidingMenuView extends ViewGroup {

    //=============================================================================================
    // Constructor
    //=============================================================================================
    public SlidingMenuView( Context context ) {
        super(context);
        initView();
    }
    public SlidingMenuView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        initView();
    }
    public SlidingMenuView( Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    //=============================================================================================
    // Vars.
    //=============================================================================================
    public  static final int                CENTER_PAGE         = 1;
    /**
     * CENTER_PAGE is 1, so getWidth() * CENTER_PAGE is the center's resting scroll X, used in that
     * way by setNextPage and onTouchEvent.
     */
    public  static final int                LEFT_PAGE           = 0;
    public  static final int                RIGHT_PAGE          = 2;
    public static final int                RIGHT_FULL_PAGE          = 3;

    /**
     * Read once on the first layout for the side indents; while null the indents stay 0.
     */
    public ZennetoAt                 	    mZennetoAt         = null;
    
    /**
     * Obtained lazily in onTouchEvent and recycled in setNextPage, so each gesture starts with a
     * new tracker.
     */
    public VelocityTracker					mVelocityTracker	= null;
    /**
     * 0 means this view takes the gesture (onInterceptTouchEvent returns true); 1 leaves it to the
     * children.
     */
    public int                              mInterceptState;
    /**
     * Replaced in initView by the system's scaled touch slop.
     */
    public int                              mTouchSlop          = 10;
    public Scroller                         mScroller           = null;
    /**
     * Last point used for drag deltas; each applied move resets it, so scrollBy moves only by the
     * step since then.
     */
    public PointF                           mDownPoint          = null;
    public PointF                           mLastPoint          = null;

    /**
     * Page before the latest setNextPage, passed with mCurrentPage to onDidSlidingPage.
     */
    public int                              mPrevPage           = CENTER_PAGE;
    public int                              mCurrentPage        = CENTER_PAGE;

    /**
     * True until the first onLayout, which reads the indents and scrolls to the center page.
     */
    public boolean                          mFirstLayout        = true;

    public SlidingMenuListener              mSlidingListener    = null;

    /**
     * Reset on each down; false when the down hits a fixed child on the center page or the page is
     * RIGHT_FULL_PAGE, so onInterceptTouchEvent won't take the drag.
     */
    public boolean                          isScrollEnabled     = true;

    /**
     * 10 dp in pixels, set in initView; it widens and shifts child 2 and is taken off the left
     * indent.
     */
    public int                              mPaddingSide        = 0;
    /**
     * Scroll distances from the center position to the left and right pages.
     */
    public int                              mLeftIndent         = 0;
    public int                              mRightIndent        = 0;

    /**
     * When false, a drag can't scroll past the center toward that side; setNextPage ignores these
     * flags.
     */
    public boolean                          mLeftScrollEnabled  = true;
    public boolean                          mRightScrollEnabled = true;

    //=============================================================================================
    // Public Methods.
    //=============================================================================================
    public void setIsLeftScroll( boolean flagEnable ) {
        mLeftScrollEnabled = flagEnable;
    }

    public void setIsRightScroll( boolean flagEnable ) {
        mRightScrollEnabled = flagEnable;
    }

    public void setSlidingMenuListener( SlidingMenuListener listener ) {
        mSlidingListener = listener;
    }

    //  페이지이동
    public void setNextPage( int page ) {
        // x is the delta from the current scroll X to the page's rest: width - mLeftIndent, width
        // + mRightIndent, twice the width, or the width. With width 1080, mLeftIndent 800 and
        // scroll 1000, going left gives x = -720 and ends at 280. Another page value leaves x at
        // 0, and each branch passes its own value to child 2's enableAccessibility.
        int x = 0;

        if( page == LEFT_PAGE ) {
            x = getWidth() - mLeftIndent - getScrollX();
            CenterLayout centerLayout = (CenterLayout)this.getChildAt(2);
            if (centerLayout != null)
                centerLayout.enableAccessibility(2);
        }

        else if( page == RIGHT_PAGE ) {
            x = getWidth() + mRightIndent - getScrollX();
            CenterLayout centerLayout = (CenterLayout)this.getChildAt(2);
            if (centerLayout != null)
                centerLayout.enableAccessibility(4);
        }
        else if( page == RIGHT_FULL_PAGE ) {
            x = getWidth()*2 - getScrollX();
            CenterLayout centerLayout = (CenterLayout)this.getChildAt(2);
            if (centerLayout != null)
                centerLayout.enableAccessibility(8);
        }

        else if( page == CENTER_PAGE ){
            x = getWidth() * page - getScrollX();
            CenterLayout centerLayout = (CenterLayout)this.getChildAt(2);
            if (centerLayout != null)
                centerLayout.enableAccessibility(1);
        }

        // The will-callback fires only on a real page change, while onDidSlidingPage fires at the
        // end of every slide.
        if( mCurrentPage != page )
            if( mSlidingListener != null )
                mSlidingListener.onWillSlidingPage( mCurrentPage, page );

        // A 400 ms slide; postInvalidate makes computeScroll run it.
        mScroller.startScroll( getScrollX(), 0, x, 0, 400 );
        postInvalidate();

        mPrevPage = mCurrentPage;
        mCurrentPage = page;
        // State 1 hands the next touches back to the children until a new horizontal drag is
        // found.
        mInterceptState = 1;

        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    //=============================================================================================
    // Private methods.
    //=============================================================================================
    public final void initView() {
        mScroller       = new Scroller(getContext());
        mDownPoint      = new PointF();
        mLastPoint      = new PointF();
        // The system slop takes the place of the default of 10.
        mTouchSlop      = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mPaddingSide    = ViewUtils.dpToPx(getContext(), 10);
    }

    /**
     * pt is in group's coordinates, and children are walked from last to first. The first
     * ViewGroup that contains the point decides: true if it is fixed, else the result of searching
     * inside it with the point moved into its coordinates, so siblings before it are not checked.
     * A child that is not a group counts only if it is fixed and contains the point.
     */
    public final boolean isPointInFixedChild( ViewGroup group, Point pt ) {
        for( int i = group.getChildCount() - 1; i >= 0; i-- ) {
            View childView = group.getChildAt(i);

            if( childView instanceof ViewGroup ) {
                ViewGroup view = (ViewGroup) childView;
                Rect viewRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                if( viewRect.contains( pt.x, pt.y ) ) {
                    if( isFixedView(view) ) {
                        return true;
                    }
                    else {
                        return isPointInFixedChild( view, new Point( pt.x - viewRect.left, pt.y - viewRect.top ) );
                    }
                }
            }
            else {
                if( isFixedView(childView) ) {
                    Rect viewRect = new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                    if( viewRect.contains( pt.x, pt.y ) ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * instanceof also matches subclasses, so a DefaultVolBar counts as fixed through
     * SeekBarLinearLayout.
     */
    public final boolean isFixedView( View view ) {
        if( view instanceof SeekBarLinearLayout
                || view instanceof SwitchImageView
                || view instanceof ViewPager
        	|| view instanceof ArchiveHomeView ) {
            return true;
        }
        return false;
    }

    //=============================================================================================
    // Override methods.
    //=============================================================================================
    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
    	// super sets this view's own size; each child then gets the parent specs, and child 2 gets
    	// the spec raised by two paddings.
    	super.onMeasure( widthMeasureSpec, heightMeasureSpec );

        for( int i = 0; i < getChildCount(); i++ ) {
            View view = getChildAt(i);

            if( i == 2 ) {
                view.measure(widthMeasureSpec + mPaddingSide * 2, heightMeasureSpec);
            }
            else {
                view.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onLayout( boolean changed, int l, int t, int r, int b ) {

        for( int i = 0; i < getChildCount(); i++ ) {
            View view = getChildAt(i);

            int cellWidth   = view.getMeasuredWidth();
            int cellHeight  = view.getMeasuredHeight();
            // Each child starts at x equal to its own width, the center scroll position. Child 2
            // also moves left by three paddings: with an exact 1080 spec and padding 30 it is 1140
            // wide, placed from 1050 to 2190, so at scroll 1080 it overhangs the screen by 30 px
            // on each side.
            int itemX = cellWidth;

            if( i == 2 ) {
                itemX -= mPaddingSide * 3;
            }

            view.layout( itemX, 0, itemX + cellWidth, cellHeight );
        }

        if( mFirstLayout ) {
            mFirstLayout = false;

            if( mZennetoAt != null ) {
                // 왼쪽은 10dp Spacing
                mLeftIndent     = mZennetoAt.getLeftIndent() - mPaddingSide;
                mRightIndent    = mZennetoAt.getRightIndent();
            }

            // A zero-distance scroll from x = width; computeScroll then does scrollTo to the
            // center page and lays out the side panels.
            mScroller.startScroll( getWidth(), 0, 0, 0 );
        }
        else
            layoutChildrenAt( getScrollX() );

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean shouldIntercept;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isScrollEnabled = true;

                // A down during a running slide sets state 0, so the gesture is taken at once and
                // onTouchEvent stops the animation; otherwise children get the touch first.
                mInterceptState = mScroller.isFinished() ? 1 : 0;
                mDownPoint.set(x, y);
                mLastPoint.set(x, y);

                int pageWidth = getWidth();
                // Adding the page width turns the touch x into content coordinates at the center
                // scroll, where the children lie from x = width.
                Point fixedChildPoint = new Point((int)ev.getX() + pageWidth, (int)ev.getY());

                if( mCurrentPage == CENTER_PAGE && isPointInFixedChild( this, fixedChildPoint ) ) {
                    isScrollEnabled = false;
                }
                else if( mCurrentPage == RIGHT_FULL_PAGE ) {
                    isScrollEnabled = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = Math.abs(x - (int) mDownPoint.x);
                int yDiff = Math.abs(y - (int) mDownPoint.y);

                // The gesture is taken once horizontal travel beats both the slop and the vertical
                // travel; resetting the down point makes the first scroll step start here.
                if (xDiff > mTouchSlop && xDiff > yDiff && isScrollEnabled) {
                    mInterceptState = 0;
                    mDownPoint.set(x, y);
                }
                break;
        }

        // The value from super is ignored; only mInterceptState decides.
        if( mInterceptState == 1 ) {
            super.onInterceptTouchEvent(ev);
        }
        shouldIntercept = (mInterceptState == 0);

        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if( mVelocityTracker == null ) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement( ev );

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownPoint.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dx means the finger moved right, which scrollBy(-dx) turns into a
                // smaller scroll X that reveals the left side.
                int dx = (int) (ev.getX() - mDownPoint.x);

                // Moves stop once the scroll is past the left rest (width - mLeftIndent) or the
                // right rest (width + mRightIndent), at the center for a disabled side, and always
                // on RIGHT_FULL_PAGE.
                boolean leftWillOutEdge_1   = (dx > 0) && ( getScrollX() <= getWidth() - mLeftIndent );
                boolean leftWillOutEdge_2   = !mLeftScrollEnabled && (dx > 0) && ( getScrollX() <= getWidth() );
                boolean rightWillOutEdge_1  = (dx < 0) && ( getScrollX() >= getWidth() + mRightIndent );
                boolean rightWillOutEdge_2  = !mRightScrollEnabled && (dx < 0) && ( getScrollX() >= getWidth() );

                boolean noScrolling         = leftWillOutEdge_1 || leftWillOutEdge_2 || rightWillOutEdge_1 || rightWillOutEdge_2
                                                || mCurrentPage == RIGHT_FULL_PAGE;

                if( !noScrolling ) {
                    scrollBy(-dx, 0);

                    layoutChildrenAt( getScrollX() );

                    invalidate();
                    // When a step is blocked the down point stays put, so dx keeps measuring from
                    // the last applied point.
                    mDownPoint.set(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second and compared below with ±600.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();

                // Offset from the page's width multiple; each case below turns it into the offset
                // from that page's rest.
                int scrollCenterIndent  = getScrollX() - getWidth() * mCurrentPage;
                int nextPage            = mCurrentPage;

                switch( mCurrentPage ) {
                    case LEFT_PAGE:
                        // On the left page, offset 0 is the left rest. With mLeftIndent 800, a
                        // drag toward center past 400 px, or a leftward fling faster than 600,
                        // selects the center page.
                        int leftAnchoring = mLeftIndent / 2;
                        scrollCenterIndent = scrollCenterIndent - (getWidth() - mLeftIndent);
                        if(velocityX < -600 || scrollCenterIndent > leftAnchoring ) {
                            if( mCurrentPage < getChildCount() - 1 ) {
                                nextPage = CENTER_PAGE;
                            }
                        }
                        break;

                    case CENTER_PAGE:
                        // With width 1080 the threshold is 154 px, and shorter drags snap back
                        // whatever the speed. Past it, a fling faster than 600 toward that side,
                        // or a drag past half of (width - indent) on that side, picks the side
                        // page.
                        int centerSlideThreshold = getWidth() / 7;
                        if( scrollCenterIndent < 0 ) {
                            if(scrollCenterIndent <= -centerSlideThreshold) {
                                int rightAnchoring = ( getWidth() - mLeftIndent ) / 2;
                                if(velocityX > 600 || scrollCenterIndent < -rightAnchoring ) {
                                    if( mCurrentPage > 0 ) {
                                        nextPage = LEFT_PAGE;
                                    }
                                }
                            }
                        }
                        else if( scrollCenterIndent > 0 ) {
                            if( scrollCenterIndent >= centerSlideThreshold ) {
                                if(velocityX < -600 || scrollCenterIndent > ( getWidth() - mRightIndent ) / 2 ) {
                                    if( mCurrentPage < getChildCount() - 1 ) {
                                        nextPage = RIGHT_PAGE;
                                    }
                                }
                            }
                        }
                        break;
                    case RIGHT_PAGE:
                        // On the right page the offset becomes relative to the right rest (width +
                        // mRightIndent); a drag back past half that indent, or a rightward fling
                        // faster than 600, returns to the center.
                        int rightAnchoring = mRightIndent / 2;
                        scrollCenterIndent = getWidth() - mRightIndent + scrollCenterIndent;
                        if(velocityX > 600 || scrollCenterIndent < -rightAnchoring ) {
                            if( mCurrentPage > 0 ) {
                                nextPage = CENTER_PAGE;
                            }
                        }
                        break;

                    default:
                        break;
                }

                // Also called when the page stays the same, which animates back to its rest
                // position.
                setNextPage( nextPage );
                break;
        }

        // Always true, so this view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        
        if (mScroller.computeScrollOffset()) {
            scrollTo( mScroller.getCurrX(), mScroller.getCurrY() );
            
            layoutChildrenAt( getScrollX() );
            
            postInvalidate();

            // Fires when any slide ends, including the first scroll to the center, reported as
            // center to center.
            if( mScroller.isFinished() ) {
                if( mSlidingListener != null )
                    mSlidingListener.onDidSlidingPage(mPrevPage, mCurrentPage);
            }

        }
    }

    /**
     * The position picks a state: below the width is left, above is right, equal is center. Both
     * side panels move to positionX, the visible left edge; only the one on the revealed side
     * keeps its measured height, and the other gets 0 so dispatchDraw skips it.
     */
    public final void layoutChildrenAt( int positionX ) {
        int state;

        if( positionX < getWidth() ) {
            state = LEFT_PAGE;
        }
        else if( positionX > getWidth() ) {
            state = RIGHT_PAGE;
        }
        else {
            state = CENTER_PAGE;
        }

        int leftArea = getChildAt(0).getMeasuredHeight();
        int rightArea = getChildAt(1).getMeasuredHeight();

        switch( state ) {
            case LEFT_PAGE:
                rightArea = 0;
                break;

            case RIGHT_PAGE:
                leftArea = 0;
                break;

            case CENTER_PAGE:
                leftArea = 0;
                rightArea = 0;
                break;
        }

        getChildAt(0).layout( positionX, 0, positionX + getChildAt(0).getMeasuredWidth(), leftArea );
        getChildAt(1).layout( positionX, 0, positionX + getChildAt(1).getMeasuredWidth(), rightArea );
    }

    @Override
    public void dispatchDraw( Canvas canvas ) {
        try {
            for( int i = 0; i < this.getChildCount(); i++ ) {
                // Children with no height are not drawn, and an exception while drawing ends the
                // frame.
                if ( getChildAt(i).getHeight() > 0 )
                    drawChild(canvas, getChildAt(i), 0);
            }
        }
        catch( Exception exception ) {
        }

    }

    //=============================================================================================
    // Inner interface.
    //=============================================================================================
    public interface SlidingMenuListener {

        /**
         * Called from setNextPage before the slide starts, only when the page changes.
         */
        public void onWillSlidingPage( int prevPage, int nextPage );

        /**
         * Called from computeScroll when the slide animation ends.
         */
        public void onDidSlidingPage( int prevPage, int nextPage );

    }

}
