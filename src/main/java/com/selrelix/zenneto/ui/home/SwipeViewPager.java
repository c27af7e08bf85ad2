/*
 * A ViewPager whose swiping can be switched off with setPagingEnabled. While it is off, move
 * events never reach ViewPager's handling, so pages cannot be dragged. Other events still pass
 * through, but interception always reports false so child views keep the gesture.
 */
package com.selrelix.zenneto.ui.home;


import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
        	if(ev.getActionMasked()!=MotionEvent.ACTION_MOVE) { // move events are ignored while paging is disabled
                if (super.onInterceptTouchEvent(ev)) {
                    // When ViewPager would intercept, the event goes straight to its touch
                    // handling, while false is still returned below.
                    super.onTouchEvent(ev);
                }
        	}
        	
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Short-circuit keeps move events from ViewPager and reports them unhandled.
            return ev.getActionMasked()!=MotionEvent.ACTION_MOVE && super.onTouchEvent(ev);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

}
