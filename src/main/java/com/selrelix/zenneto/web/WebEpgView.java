/*
 * Shows a broadcast-schedule web page for one of three channels, alongside a sliding channel list.
 * On the first onLayout it looks up and wires the child views, then measures how far the list and
 * the web view travel. A click on a channel row calls selectNumber, which loads that channel's URL
 * and redraws the list button and the three channel buttons. toggleMovingViews then moves the list
 * and the web view together and shows a touch overlay while the list is open. selectedIndex is
 * shared state that toggleMovingViews reads, so a channel must be chosen before the list is
 * toggled.
 */
package com.selrelix.zenneto.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.helper.MovingUpDownView;

import com.selrelix.zenneto.data.AppInstance;

import logging.Logger;

@SuppressLint("SetJavaScriptEnabled")
public class WebEpgView extends RelativeLayout {
    public Activity mActivity;
    /**
     * Must be assigned by the owner before the menu button is clicked, because the click handler
     * dereferences it.
     */
    public ZennetoAt mZennetoAt;
    /**
     * True until the first onLayout finishes; it guards the one-time lookup and measurement so
     * later layout passes skip them.
     */
    public boolean firstLayout;
    /**
     * Index 0 to 2 into epgUrls and the buttonImages rows; -1 means no channel yet, which makes
     * the first selectNumber call always run.
     */
    public int selectedIndex;
    
    public MovingUpDownView naviListMoving;
    public MovingUpDownView webViewMoving;
    public ImageView menuButton;
    public ImageView listButton;
    public WebView webView;
    public RelativeLayout loveFmParent;
    public RelativeLayout loveFmButton;
    public RelativeLayout powerFmParent;
    public RelativeLayout powerFmButton;
    public RelativeLayout dmbParent;
    public RelativeLayout dmbButton;
    
    /**
     * Indexed by selectedIndex; the order must match the tags "0", "1" and "2" set on the three
     * channel rows in onLayout.
     */
    public final String epgUrls[] = new String[] {
    	"https://apis.broadcast.example/radio-api/broadplan/web?pmCategory=05&from=android",
        "https://apis.broadcast.example/radio-api/broadplan/web?pmCategory=04&from=android",
        "https://apis.broadcast.example/radio-api/broadplan/web?pmCategory=12&from=android"
    };
    
    /**
     * Accessibility labels; selectNumber uses entries 0, 1 and 4 for the three channel buttons.
     */
    public final String channelLabels[] = new String[] {
	    "러브FM버튼",
	    "파워FM버튼",
	    "러브FM보는라디오버튼",
	    "파워FM보는라디오버튼",
	    "DMB라디오버튼"
    };
    
    /**
     * One row per channel, in epgUrls order. Columns 0 and 1 are the list button image while the
     * list is hidden or shown; columns 2 and 3 are a channel button unselected or selected.
     */
    public final int buttonImages[][] = new int[][] {
		{
			R.drawable.btn_epg_love_none_x,				/* 0 */
			R.drawable.btn_epg_love_on_x,				/* 1 */
			R.drawable.btn_flicking_epg_love_off_x,		/* 2 */
			R.drawable.btn_flicking_epg_love_on_x		/* 3 */
		},
		{
			R.drawable.btn_epg_power_none_x,			/* 0 */
			R.drawable.btn_epg_power_on_x,				/* 1 */
			R.drawable.btn_flicking_epg_power_off_x,	/* 2 */
			R.drawable.btn_flicking_epg_power_on_x		/* 3 */
		},
		{
			R.drawable.btn_epg_dmb_none_x,				/* 0 */
			R.drawable.btn_epg_dmb_on_x,				/* 1 */
			R.drawable.btn_flicking_epg_dmb_off_x,		/* 2 */
			R.drawable.btn_flicking_epg_dmb_on_x		/* 3 */
		},
	};
    
    /**
     * Overlay found lazily by toggleMovingViews; it is visible only while the list is shown, and
     * clicking it toggles the list again.
     */
    public View touchView;

    public WebEpgView(Context context) {
        super(context);
        
        mActivity = null;
        mZennetoAt = null;
        firstLayout = true;
        AppInstance.getInstance();
        selectedIndex = -1;
        
        naviListMoving = null;
        webViewMoving = null;
        menuButton = null;
        listButton = null;
        webView = null;
        loveFmParent = null;
        loveFmButton = null;
        powerFmParent = null;
        powerFmButton = null;
        dmbParent = null;
        dmbButton = null;
        
        touchView = null;
    }

    public WebEpgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mActivity = null;
        mZennetoAt = null;
        firstLayout = true;
        AppInstance.getInstance();
        selectedIndex = -1;
        
        naviListMoving = null;
        webViewMoving = null;
        menuButton = null;
        listButton = null;
        webView = null;
        loveFmParent = null;
        loveFmButton = null;
        powerFmParent = null;
        powerFmButton = null;
        dmbParent = null;
        dmbButton = null;
        
        touchView = null;
    }
    
	@Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    	// Views are looked up and listeners attached before super.onLayout; the string tags are
    	// what clickListener parses into a channel index.
    	if (firstLayout) {
    		webView = (WebView) findViewById(R.id.web_epg_webview);

    		menuButton = (ImageView) findViewById(R.id.web_epg_navi_btn_menu);
    		menuButton.setOnClickListener(clickListener);
    		
    		listButton = (ImageView) findViewById(R.id.web_epg_navi_btn_list);
    		listButton.setOnClickListener(clickListener);
    		
			loveFmParent = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_love_fm_parent);
			loveFmParent.setTag("0");
			loveFmParent.setOnClickListener(clickListener);
			loveFmButton = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_love_fm);
			
    		powerFmParent = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_power_fm_parent);
    		powerFmParent.setTag("1");
    		powerFmParent.setOnClickListener(clickListener);
			powerFmButton = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_power_fm);
			
			dmbParent = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_dbm_parent);
    		dmbParent.setTag("2");
    		dmbParent.setOnClickListener(clickListener);
			dmbButton = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_dmb);
    	} /* if */
    	
    	super.onLayout(changed, l, t, r, b);
    	
    	// Measured only after super.onLayout has placed the children, because getHeight returns
    	// the laid-out size.
    	if (firstLayout) {
    		firstLayout = false;
	    	
	    	naviListMoving = (MovingUpDownView) findViewById(R.id.web_epg_navi_list_moving);
	    	webViewMoving = (MovingUpDownView) findViewById(R.id.web_epg_webview_moving);
	    	webViewMoving.mDirection = 1;
	    	
	    	LinearLayout naviTopView = (LinearLayout) findViewById(R.id.web_epg_navi_list_top);
			LinearLayout naviBottomView = (LinearLayout) findViewById(R.id.web_epg_navi_list_bottom);
	    	
	    	// Three density-independent pixels converted to pixels and truncated, e.g. density
	    	// 2.75 gives 8.25, stored as 8.
	    	int gap = (int)(3 * (double)(getResources().getDisplayMetrics().density));
	    	
	    	Logger.info( "++ gap: [%s]", gap);

	    	// Both movers get the same distance, e.g. 60 + 40 + 8 = 108 px, so the list and the
	    	// web view travel together.
	    	int movingHeight = naviTopView.getHeight() + naviBottomView.getHeight() + gap;
	    	naviListMoving.mMovingHeight = movingHeight;
	    	webViewMoving.mMovingHeight = movingHeight;
	    	
	    	// A list that reports itself shown at first layout is changed once, without animation.
	    	if (naviListMoving.isShow)
	    		naviListMoving.changeMovingViewAnimated(false);
    	} /* if */
    }
    
    /**
     * A repeat of the current index is ignored, so reselecting a channel does not reload the page.
     * index must be 0 to 2; any other value throws from the array lookups after selectedIndex has
     * already been set.
     */
    public void selectNumber(int index) {
    	if (selectedIndex != index) {
    		selectedIndex = index;
    		
    		// Looked up here too, because selectNumber may be called before the first onLayout.
    		if (naviListMoving == null) {
    			naviListMoving = (MovingUpDownView) findViewById(R.id.web_epg_navi_list_moving);
    		} /* if */
    		
	    	// JavaScript and the client are set once, also when onLayout has already assigned
	    	// webView without them.
	    	if (webView == null) {
	    		webView = (WebView) findViewById(R.id.web_epg_webview);
	    	} /* if */
	    	if (!webView.getSettings().getJavaScriptEnabled()) {
	    		webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new EpgWebViewClient());
	    	} /* if */
	    	
	    	// Looked up on every call rather than relying on the fields onLayout assigned.
	    	listButton = (ImageView) findViewById(R.id.web_epg_navi_btn_list);
	    	loveFmButton = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_love_fm);
	    	powerFmButton = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_power_fm);
	    	dmbButton = (RelativeLayout) findViewById(R.id.web_epg_navi_list_btn_dmb);
	    	
	    	// Example for index 1: the second URL loads, the list button gets buttonImages[1][0],
	    	// the power FM button gets [1][3], and the other two buttons get their column 2 image.
	    	webView.loadUrl(epgUrls[index]);
	    	listButton.setImageResource(buttonImages[index][0]);
	    	loveFmButton.setBackgroundResource(buttonImages[0][index == 0 ? 3 : 2]);
	    	powerFmButton.setBackgroundResource(buttonImages[1][index == 1 ? 3 : 2]);
	    	dmbButton.setBackgroundResource(buttonImages[2][index == 2 ? 3 : 2]);
	    	
	    	// The selected button's description is prefixed with a marker so screen readers
	    	// announce which channel is active.
	    	loveFmButton.setContentDescription(index == 0 ? "(선택됨)" + channelLabels[0] : channelLabels[0]);
	    	powerFmButton.setContentDescription(index == 1 ? "(선택됨)" + channelLabels[1] : channelLabels[1]);
	    	dmbButton.setContentDescription(index == 2 ? "(선택됨)" + channelLabels[4] : channelLabels[4]);
    	} /* if */
    }
    
    /**
     * Any clicked view other than the menu button, the list button or the overlay is treated as a
     * channel row and must carry a numeric string tag.
     */
    public OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
	    	if (view == menuButton) {
	    		// Asks the sliding menu to move to page 0; mZennetoAt must be set by then.
	    		mZennetoAt.mSlidingMenuView.setNextPage(0);
	    	}
	    	else if (view == listButton) {
	    		toggleMovingViews(WebEpgView.this, true);
	    	}
	    	else if (view == touchView) {
	    		toggleMovingViews(WebEpgView.this, true);
	    	}
	    	else
	    	{
	    		// The channel is loaded first so that toggleMovingViews reads the new
	    		// selectedIndex when it picks the list button image.
	    		selectNumber(Integer.parseInt((String) view.getTag()));
	    		toggleMovingViews(WebEpgView.this, true);
	    	}
		} /* onClick() */
			
	}; /* clickListener */
	
	/**
	 * Toggles the list and the web view together, then reads isShow to pick the list button image
	 * and the overlay visibility. It needs a prior selectNumber, because with selectedIndex at -1
	 * the image lookup throws.
	 */
	public static void toggleMovingViews(WebEpgView view, boolean isAnimated) {
		view.naviListMoving.changeMovingViewAnimated(isAnimated);
		view.webViewMoving.changeMovingViewAnimated(isAnimated);
		
		view.listButton.setImageResource(view.buttonImages[view.selectedIndex][ view.naviListMoving.isShow ? 1 : 0]);
		
		// The overlay is wired once, on the first toggle.
		if (view.touchView == null) {
			view.touchView = view.findViewById(R.id.web_epg_touch_view);
			view.touchView.setOnClickListener(view.clickListener);
		} /* if */
		
		view.touchView.setVisibility(view.naviListMoving.isShow ? VISIBLE : INVISIBLE);
	}
	
	/**
	 * Shows the progress bar while a page loads; exceptions such as a missing bar are swallowed so
	 * loading continues.
	 */
	public class EpgWebViewClient extends WebViewClient {
    	public void onPageFinished(WebView view, String url) {
    		try {
	    		ProgressBar pb = (ProgressBar) WebEpgView.this.findViewById(R.id.web_progressbar);
	    		pb.setVisibility(View.INVISIBLE);
           	} catch (Exception ex) {}
    			
    		super.onPageFinished(view, url);
    	} /* onPageFinished() */
    	
        /**
         * Every link is loaded in this same WebView, and returning true stops WebView's default
         * handling.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        } /* shouldOverrideUrlLoading() */
        
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		try {
	    		ProgressBar pb = (ProgressBar) findViewById(R.id.web_progressbar);
	    		pb.setVisibility(View.VISIBLE);
	    	} catch (Exception ex) {}	
    		
    		super.onPageStarted(view, url, favicon);
    	} /* onPageStarted() */
    
	}; /* class EpgWebViewClient */

} /* class WebEpgView */
