/*
 * Hosts a notice-board WebView and routes the links its pages request. loadUrl wires the menu
 * button and, on its first call, configures the WebView and installs NoticeWebViewClient before
 * loading the page. Until then canGoBack returns false and goBack does nothing. The client shows a
 * progress bar during loads and, for each URL, handles an in-page command, plays a video in
 * OnairAt, keeps a sorted notice list in place, or opens the page in WebDepthAt. mZennetoAt must
 * be set before loadUrl is used, since the menu button and the link launches use it.
 */
package com.selrelix.zenneto.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.OnairAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.WebDepthAt;

import app.playlist.ChannelUtils;

import logging.Logger;

public class WebNoticeView extends LinearLayout {
    public ZennetoAt mZennetoAt;
    public WebView noticeWebView;

    public WebNoticeView(Context context) {
        super(context);
        mZennetoAt = null;
        noticeWebView = null;
    }
    
    public WebNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Returns false while loadUrl has not yet set up the WebView.
     */
    public boolean canGoBack() {
    	if (noticeWebView != null && noticeWebView.canGoBack())
    		return true;
    	
    	return false;
    }
    
    public void goBack() {
		if ( noticeWebView != null )
			noticeWebView.goBack();
    }
    
    public void loadUrl(String url) {
		// The listener is reattached on each call and replaces the previous one.
		final ImageView menuButton = (ImageView) findViewById(R.id.web_notice_navi_menu);
		
		menuButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mZennetoAt.mSlidingMenuView.setNextPage(0);
			} /* onClick() */
				
		}); /* anonymous class */
    
		// Setup and client installation happen once; later calls only load the new URL.
		if ( noticeWebView == null )
		{
			noticeWebView = (WebView) findViewById(R.id.web_notice_webview);
			WebViewHelper.setup( getContext().getApplicationContext(), noticeWebView );
			noticeWebView.setWebViewClient( new NoticeWebViewClient() );
		}
		
		noticeWebView.loadUrl( url );
		
    } /* loadUrl() */
    
	public class NoticeWebViewClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
    		try {
	    		ProgressBar pb = (ProgressBar) WebNoticeView.this.findViewById(R.id.web_progressbar);
	    		pb.setVisibility(View.INVISIBLE);
           	} catch (Exception ex) {}
    			
    		super.onPageFinished(view, url);
    	}
    	
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		try {
	    		ProgressBar pb = (ProgressBar) WebNoticeView.this.findViewById(R.id.web_progressbar);
	    		pb.setVisibility(View.VISIBLE);
	    	} catch (Exception ex) {}
    		
    		super.onPageStarted(view, url, favicon);
    	}
    	
		/**
		 * Checks run in order: command scheme, video file, then query-based routing. Returning
		 * false, which keeps the page in this view, happens only for a sorted notice list.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url)  {
			
			// Pages send commands through the zenneto scheme; all are consumed here and never
			// loaded.
			if (url.startsWith("zenneto://")) {
				String line = url.replace("zenneto://", "");
				
				if (line.startsWith("scroll_move_top")) {
					view.scrollTo(0, 0);
				} /* if */
				else if (line.startsWith("back_to_list")) {
					// no action for this command
				} /* if */
				else if (line.startsWith("kakao;")) {
					String kakaoMsg = null;
					String kakaoUrl = null;
					
					line = line.replace("kakao;", "");
					// Example: "kakao;message=Hi;url=x" leaves "message=Hi;url=x", which splits
					// into two parts; substring 8 and substring 4 drop the key prefixes. A missing
					// key leaves its value null.
					String array[] = line.split(";");
					
					for (String tempStr : array) {
						if (tempStr.startsWith("message=")) {
							kakaoMsg = tempStr.substring(8);
						} /* if */
						else if (tempStr.startsWith("url=")) {
							kakaoUrl = tempStr.substring(4);
						} /* if */
					} /* for */

					kakaoMsg = ChannelUtils.urlDecoding(kakaoMsg);

					kakaoUrl = ChannelUtils.urlDecoding(kakaoUrl);
					try
					{
						if ( !ChannelUtils.isEmpty(kakaoUrl) )
						{
							if ( kakaoUrl.startsWith("http://") || kakaoUrl.startsWith("https://"))
							{
							} /* if */
						}/* if */
					} /* if */
					catch ( Exception ex )
					{
						Logger.error(ex);
					} /* catch */
				} /* else if */
					
				return true;			
			} /* if */
				
			else if (url.toLowerCase().endsWith(".mp4")) {
				// The .mp4 check ignores case; FM playback is stopped before the video activity
				// starts.
				mZennetoAt.mCenterLayout.mOnairView.mToolBar.stopFm();
				
				Intent intent = new Intent(mZennetoAt, OnairAt.class);
				intent.putExtra("INTENT_KEY_VIDEO_URL", url);
				mZennetoAt.startActivity(intent);
				
				return true;
			} /* if */
			
			String domain = null;
			String path = null;
			String boardCode = null;
			String cmd = null;
			String sort = null;
			
			try {
				// If parsing throws, boardCode and cmd stay null and the URL goes to the
				// WebDepthAt branch below.
				Uri uri = Uri.parse(url);
				
				domain = uri.getHost();
				path = uri.getPath();
				// domain holds host plus path, e.g. play.broadcast.example/m/app_notice.html, for
				// the exact comparison below.
				domain += path;
				
				boardCode = uri.getQueryParameter("board_code");
				cmd = uri.getQueryParameter("cmd");
				sort = uri.getQueryParameter("sort");
			} catch (Exception ex) {
				Logger.error(ex);
			}
			
			// Links without both board_code and cmd open in the detail activity unchanged.
			if (boardCode == null || cmd == null) {
				Intent intent = new Intent(mZennetoAt, WebDepthAt.class);
				intent.putExtra("INTENT_KEY_URL", url);
				WebDepthAt.staticZennetoAt = mZennetoAt;
				mZennetoAt.startActivity(intent);
				mZennetoAt.overridePendingTransition(R.anim.slide_right_to_left, 0);
				return true;
			} /* if */
				
			if (domain.equals("play.broadcast.example/m/app_notice.html") && boardCode.equals("radiosection_notice")) {					
				// A notice list with a non-empty sort stays in this WebView; a list without sort
				// falls through to the default launch.
				if (cmd.equals("list") && sort != null && sort.length() > 0) {
					return false;
				}
				else if (cmd.equals("view")) {
					// A notice view opens the detail screen with the notice title and the URL with
					// &from=zenneto appended.
					Intent intent = new Intent(mZennetoAt, WebDepthAt.class);
					intent.putExtra("INTENT_KEY_TITLE", getResources().getString(R.string.label_notice_zenneto));
					intent.putExtra("INTENT_KEY_URL", url + "&from=zenneto");
					WebDepthAt.staticZennetoAt = mZennetoAt;
					mZennetoAt.startActivity(intent);
					mZennetoAt.overridePendingTransition(R.anim.slide_right_to_left, 0);
					return true;
				} /* else if */
			} /* if */
				
			// All remaining URLs, including other boards and other cmd values, open in the detail
			// activity.
			Intent intent = new Intent(mZennetoAt, WebDepthAt.class);
			intent.putExtra("INTENT_KEY_URL", url);
			WebDepthAt.staticZennetoAt = mZennetoAt;
			mZennetoAt.startActivity(intent);
			mZennetoAt.overridePendingTransition(R.anim.slide_right_to_left, 0);
			
			return true;
		} /* shouldOverrideUrlLoading() */
	
	} /* class NoticeWebViewClient */
			
} /* class WebNoticeView */
