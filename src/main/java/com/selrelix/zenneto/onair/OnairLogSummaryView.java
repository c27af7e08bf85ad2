/*
 * Shows a DJ comment and cycles through a list of items one at a time, using a two-stage 3D flip
 * of a container that holds two alternating child views. resetGonggamLogs copies the items and
 * calls showNextLog. showNextLog advances a wrapping index, writes the next item into the hidden
 * view, starts the first half of the flip and reschedules itself every 3000 ms on a main-looper
 * handler. When the first half ends, FlipStartListener posts a ToggleFlipRunnable that swaps
 * visibility and runs the second half, and ResetBusyListener then clears the animating flag that
 * stops flips from overlapping. Attaching to a window restarts the cycle and detaching cancels it.
 */
package com.selrelix.zenneto.onair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataGonggamItem;

import com.selrelix.zenneto.utils.Flip3dAnimation;

import java.util.ArrayList;

public class OnairLogSummaryView extends LinearLayout {
	
	// references
	public ZennetoAt mZennetoAt = null;
	@SuppressWarnings("unused")
	public OnairView mOnairView = null;
	
	// child view references
	public TextView djCommentView;
	public RelativeLayout selteVikContainer;
	public ViewGroup selteVikView1, selteVikView2;
	
	// constants
	public static final int initialIndex = 0;
	
	// internal objects
	public boolean needsSetup = true;
	/**
	 * This view's own copy of the items, refilled by resetGonggamLogs and read in rotation by
	 * showNextLog.
	 */
	public ArrayList<DataGonggamItem> gonggamItems = new ArrayList<DataGonggamItem>();
	
	// transient variables
	public boolean animating = false;
	/**
	 * Starts one below initialIndex, so the first increment in showNextLog lands on index 0.
	 */
	public int gonggamIndex = initialIndex - 1;
	/**
	 * Tracks which of the two child views is currently in front; null until the first flip, which
	 * makes that flip take side 0.
	 */
	public ViewGroup frontLogView = null, backLogView = null;
	public Handler handler = null;
	
	public OnairLogSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try{
			// The handler is bound to the main looper, so each posted cycle step runs on the UI
			// thread.
			handler = new Handler(Looper.getMainLooper());
		} catch (Exception e) {
		}
	}
	
	public OnairLogSummaryView(Context context) {
		super(context);
		try{
			handler = new Handler(Looper.getMainLooper());
		} catch (Exception e) {
		}
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////
	// overrides
	
	@SuppressLint("DrawAllocation")
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child views are looked up before super.onLayout, only on the first layout pass.
		if(needsSetup) {
			setOnClickListener(logClickListener);
			this.djCommentView = (TextView) this.findViewById(R.id.onair_summary_dj_comment);
			this.selteVikContainer = (RelativeLayout) this.findViewById(R.id.onair_summary_gonggam_log_container);
			this.selteVikContainer.setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);
			this.selteVikView1 = (ViewGroup) this.findViewById(R.id.onair_summary_gonggam_log_view_1);
			this.selteVikView2 = (ViewGroup) this.findViewById(R.id.onair_summary_gonggam_log_view_2);
		}

		super.onLayout(changed, l, t, r, b);

		// needsSetup is cleared only after super.onLayout, so the lookups above and the selection
		// below run exactly once.
		if(needsSetup) {
			// call this after layout
			needsSetup = false;
			
			// selecting the marquee container starts its scrolling
			((LinearLayout) this.findViewById(R.id.onair_summary_marquee)).setSelected(true);
		}
	}

	
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the cycle only when there are items; removing pending callbacks first keeps a
		// single step queued.
		if(this.gonggamItems.size() > 0) {
			this.handler.removeCallbacks(cycleRunnable);
			this.handler.postDelayed(cycleRunnable, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels any pending step so the cycle does not keep running while the view is detached.
		this.handler.removeCallbacks(cycleRunnable);
		super.onDetachedFromWindow();
	}

	//////////////////////////////////////////////////////////////////////////
	// interface methods (public)

	public void resetDjComment(String comment) {
		if (this.djCommentView != null)
			this.djCommentView.setText(comment);
	}
	
	public String getLastDjComment() {
		// Returns an empty string when the view has not been looked up yet or holds no text.
		return this.djCommentView == null || this.djCommentView.getText() == null ? "" : this.djCommentView.getText().toString();
	}
	
	public void resetGonggamLogs(ArrayList<DataGonggamItem> items) {
		// Cancels the pending step before the list is replaced; showNextLog queues a new one.
		handler.removeCallbacks(cycleRunnable);
		
		this.gonggamItems.clear();
		// A null or empty list skips showNextLog, blanks both views and leaves the cycle stopped.
		if(items != null && items.isEmpty() == false) {
			try{
				for(DataGonggamItem item:items) {
					this.gonggamItems.add(item);
				}
			} catch(Exception e) {
			}
			showNextLog();
			return;
		}
		setLogText(this.selteVikView1, "", "");
		setLogText(this.selteVikView2, "", "");
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////
	// helpers
	
	public OnClickListener logClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping anywhere on the summary moves the sliding menu to page 2.
			OnairLogSummaryView.this.mZennetoAt.mSlidingMenuView.setNextPage(2);
		}
	};
	
	/**
	 * side is handed on to the listener so that the second half continues from the angle where
	 * this half stops.
	 */
	public final void flipLog(int side, float start, float finish) {
		this.animating = true;
		
		// The rotation pivots on the centre of the container.
		float centerX = this.selteVikContainer.getWidth() / 2.0f, centerY = this.selteVikContainer.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter The animation listener is used to trigger the next
		// animation
		Flip3dAnimation rotation = new Flip3dAnimation(start, finish, centerX, centerY, 100.0f, true);
		rotation.setDuration(400);
		// Fill-after holds the container at the end angle, edge-on at 90 or 270 degrees, until
		// ToggleFlipRunnable starts the second half.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateDecelerateInterpolator());
		rotation.setAnimationListener(new FlipStartListener(side));
		this.selteVikContainer.startAnimation(rotation);
	}

	public
	Runnable cycleRunnable = new Runnable() {
		@Override
		public void run() {
			showNextLog();
		}
	};
	
	public final void showNextLog() {
		if(this.gonggamItems.size() > 0) {
			// When the activity is not visible or a flip is still running, the index is not
			// advanced, but the step is still rescheduled below, so it retries 3000 ms later.
			if(this.mZennetoAt != null 
					&& this.mZennetoAt.mIsVisible 
					&& this.animating == false) {
				try {
					this.gonggamIndex++;
					// Wraps around the list; with 3 items the index goes 2, then 3, then resets to
					// 0.
					if(this.gonggamIndex >= this.gonggamItems.size()) {
						this.gonggamIndex = 0;
					}
					
					DataGonggamItem item = this.gonggamItems.get(this.gonggamIndex);
					
					int side, start, finish;
					// Sides alternate: side 0 turns 0→90 and then 90→180, and side 1 turns 180→270
					// and then 270→360, so two consecutive flips make one full turn.
					if(this.frontLogView != this.selteVikView1) {
						side = 0;
						start = 0;
						finish = 90;
						
						this.frontLogView = this.selteVikView1;
						this.backLogView = this.selteVikView2;
					} else {
						side = 1;
						start = 180;
						finish = 270;
						
						this.frontLogView = this.selteVikView2;
						this.backLogView = this.selteVikView1;
					}
					
					// Strips a leading "[M]"; for example "[M]hello" is shown as "hello".
					String content = (item.content.startsWith("[M]") ? item.content.substring(3):item.content);
					// The text goes into the back view, which becomes visible when
					// ToggleFlipRunnable swaps visibility at the edge-on point.
					setLogText(this.backLogView, item.id, content);
					flipLog(side,start,finish);
				} catch(Exception e) {
				}
			}
			// Rescheduling happens whether or not a flip ran on this tick.
			this.handler.removeCallbacks(cycleRunnable);
			this.handler.postDelayed(cycleRunnable, 3000);
		} else {
			// With no items, both views are blanked and nothing is reposted, so the cycle stops.
			setLogText(this.selteVikView1, "", "");
			setLogText(this.selteVikView2, "", "");
		}
	}
	
	public final void setLogText(ViewGroup parent, String id, String content) {
		
		// Both child views use the same inner ids, so the lookup is scoped to the given parent.
		TextView idView = (TextView)parent.findViewById(R.id.onair_summary_gonggam_log_id);
		TextView logView = (TextView)parent.findViewById(R.id.onair_summary_gonggam_log_text);
		
		idView.setText(id);
		logView.setText(content);
	}
	
	public final class FlipStartListener implements Animation.AnimationListener {
		
		public int side;
		
		public FlipStartListener(int side) {
			this.side = side;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting defers the second half until after this animation callback has returned.
			selteVikContainer.post(new ToggleFlipRunnable(side));
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
	
	public final class ToggleFlipRunnable implements Runnable {
		
		public int side;
		
		public ToggleFlipRunnable(int side) {
			this.side = side;
		}
		
		@Override
		public void run() {
			float centerX = selteVikContainer.getWidth() / 2.0f, centerY = selteVikContainer.getHeight() / 2.0f;
			// Both visibilities are toggled while the container is edge-on, so the swap cannot be
			// seen.
			frontLogView.setVisibility(frontLogView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			backLogView.setVisibility(backLogView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			Animation animation = side == 0 ? 
					new Flip3dAnimation(             90.0f,              180.0f, centerX, centerY, 100.0f, false):
					new Flip3dAnimation(             270.0f,              360.0f, centerX, centerY, 100.0f, false);
			animation.setDuration(400);
			animation.setFillAfter(true);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setAnimationListener(new ResetBusyListener());
			
			selteVikContainer.startAnimation(animation);
		}
	}
	
	public final class ResetBusyListener implements Animation.AnimationListener {
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Clearing the flag lets the next showNextLog start a new flip.
			animating = false;
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
	
}
