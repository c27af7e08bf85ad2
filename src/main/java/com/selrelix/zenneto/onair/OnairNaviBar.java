/*
 * Navigation bar with three image buttons that are looked up once after the first layout and share
 * one click listener. The centre button toggles the navi list bar through mOnairView, and the left
 * and right buttons move the sliding menu to pages 0 and 2. mZennetoAt and mOnairView must be
 * assigned before any tap arrives.
 */
package com.selrelix.zenneto.onair;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;

public class OnairNaviBar extends RelativeLayout {

	public ZennetoAt mZennetoAt = null;
	public OnairView mOnairView = null;

	public ImageView mLeftBtn	= null;
	public ImageView mCenterBtn= null;
	public ImageView mRightBtn	= null;

	public boolean needsSetup = true;

	public OnairNaviBar(Context context) {
        super(context);
	}

	public OnairNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The lookup runs after super.onLayout and only on the first pass.
		if (this.needsSetup == true) {
			// set references
			this.needsSetup = false;

			this.mLeftBtn	= (ImageView) findViewById(R.id.onair_navi_bar_btn_left);
			this.mLeftBtn.setOnClickListener(buttonClickListener);
			this.mCenterBtn	= (ImageView) findViewById(R.id.onair_navi_bar_btn_center);
			this.mCenterBtn.setOnClickListener(buttonClickListener);
			this.mRightBtn	= (ImageView) findViewById(R.id.onair_navi_bar_btn_right);
			this.mRightBtn.setOnClickListener(buttonClickListener);
		}
	}

	/**
	 * The tapped button is found by comparing view identity with the stored references.
	 */
	public OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (v == OnairNaviBar.this.mCenterBtn) {
				OnairNaviBar.this.mOnairView.mNaviListBar.changeMovingViewAnimated(true);
			} else if (v == OnairNaviBar.this.mLeftBtn) {
				OnairNaviBar.this.mZennetoAt.mSlidingMenuView.setNextPage(0);
			} else if (v == OnairNaviBar.this.mRightBtn) {
				OnairNaviBar.this.mZennetoAt.mSlidingMenuView.setNextPage(2);
			}
		}
	};

}
