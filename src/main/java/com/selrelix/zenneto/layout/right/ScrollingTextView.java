/*
 * Shows a list of strings one at a time as a horizontal marquee, scrolling each from the right
 * edge until it has left past the left edge. The view posts itself as a Runnable. run polls the
 * Scroller and calls showNextText once the scroll has finished, and showNextText wraps back to the
 * first string after the last. setScrollTexts replaces the list and restarts the cycle.
 */
package com.selrelix.zenneto.layout.right;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;

public class ScrollingTextView extends TextView implements Runnable {

	public Scroller mScroller; 
	public int mPosition = -1;
	public ArrayList<String> texts= null;

	public ScrollingTextView(Context context) {
		super(context);
		setup(context);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}
	
	private void setup(Context context){ 
		mScroller = new Scroller(context, new LinearInterpolator()); 
    	setScroller(mScroller); 
	}

	
	public final void showNextText(){
		// falls back to this delay when the text could not be scrolled
		int scrollDuration =  400;
		if (this.texts == null || this.texts.isEmpty()) {
			removeCallbacks(this);
			return;
		}
		try {
			// mPosition starts at -1, so the first call shows index 0.
			if (++mPosition >= this.texts.size() || mPosition < 0) mPosition = 0;
			String text = this.texts.get(mPosition);
			setText(text);
			int length = getMeasureText(text);
			
			int startX = getWidth();
			int dist =  length + startX;
			
			// At 15 ms per pixel, a 200 px text in a 300 px wide view gives dist 500 and a 7500 ms
			// scroll. The next check is posted 7600 ms later.
			scrollDuration = (int)(dist * 15.0F);
			// Scrolling from -width to the text length moves the text in from the right and out on
			// the left.
			mScroller.startScroll(-startX, 0, dist, 0, scrollDuration);
		} catch (Exception e){
		}
		removeCallbacks(this);
		postDelayed(this, scrollDuration+100);
	}
	
	public int getMeasureText(String text){
		int result =  0;
		
		try {
			result = (int)getPaint().measureText(text);
		} catch (Exception e) {
		}
		
		return result; 
	}

	@Override
	public void run() {
		 if (mScroller.isFinished()){
			 showNextText();
		 }else{
			 removeCallbacks(this);
			 postDelayed(this, 400);
		 }
	}
	
	public void setScrollTexts(ArrayList<String> texts) {
		this.texts = texts;
		if (texts != null && texts.size() > 0 ){
			if ( ! mScroller.isFinished()) {
				mScroller.forceFinished(true);
				mScroller.setFinalX(0);
			}
			this.showNextText();
		} else {
			if (! mScroller.isFinished()){
				setText("");
				mScroller.forceFinished(true);
				mScroller.setFinalX(0);
			}
		}
	}
	
}
