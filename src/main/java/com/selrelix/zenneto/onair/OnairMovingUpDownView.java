/*
 * Slides its content up or down by the height of a volume view, using a Scroller. hideVolView and
 * showVolView call changeShow only when the state differs. changeShow starts a 400 ms scroll and
 * flips volShown, and computeScroll applies the scroller's offset on each frame until it finishes.
 * The first layout links an OnairAdView child back to this view and to the activity.
 */
package com.selrelix.zenneto.onair;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.selrelix.zenneto.ZennetoAt;


public class OnairMovingUpDownView extends LinearLayout {

	public ZennetoAt mZennetoAt = null;
	public OnairView  mOnairView  = null;
	public OnairAdView mOnairAdView = null;
	public Scroller mScroller = null;
	
	public boolean volShown = true;
	
	public boolean needsSetup = true;
	
	public int mVolViewHeight = 0;
	
	public OnairMovingUpDownView(Context context) {
		super(context);
		
		mScroller = new Scroller(getContext());
	}

	public OnairMovingUpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mScroller = new Scroller(getContext());
	}
	
	public void hideVolView() {
		if(this.volShown) {
			changeShow();
		}
	};
	
	public void showVolView() {
		if(!this.volShown) {
			changeShow();
		}
	}
	
	public void changeShow() {
		// nothing moves until the volume view height is known
		if(mScroller.isFinished() && mVolViewHeight > 0){
			if(this.volShown){
				// Hiding scrolls by minus the volume height, for example from scrollY 0 to
				// -mVolViewHeight; showing reverses that.
				mScroller.startScroll(0, getScrollY(), 0, -mVolViewHeight , 400);
			} else {
				mScroller.startScroll(0, getScrollY(), 0, +mVolViewHeight, 400);
			}
			// The flag flips when the scroll starts, and the isFinished check ignores further
			// calls until it ends.
			volShown = !volShown;		
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		
		// While the scroll is running, each frame moves the view and asks for another frame.
		if (mScroller.computeScrollOffset()){
			scrollTo(mScroller.getCurrX(),mScroller.getCurrY());			
			postInvalidate();
		}
	}
	
	
	@Override 
	public void onLayout (boolean changed, int left, int top, int right, int bottom){

		if(needsSetup) {
			
			// When several children are OnairAdView, the last one found is the one kept.
			for (int i=0;i<this.getChildCount();i++) {
				View childView = getChildAt(i);				
				if (childView instanceof OnairAdView) {
					mOnairAdView = (OnairAdView)childView;
				} 
			}
			if (mOnairAdView != null) {
				mOnairAdView.mBottomCommentAndAdView = this;
				mOnairAdView.mActivity = this.mZennetoAt;				
			}

		}		

		super.onLayout(changed, left, top, right, bottom);			
		
		if(needsSetup) {
			needsSetup = false;
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		try{
			// Only children with a height above zero are drawn, each with a drawing time of 0.
			for(int i=0;i<getChildCount();i++){
				View child = getChildAt(i);
				if(child.getHeight()>0){
					drawChild(canvas, getChildAt(i), 0);
				}
			}
		}catch(Exception e){
		}
	}
	
}
