/*
 * Displays a URL from the Intent inside a popup activity with a title, a subtitle and
 * browser-style controls. onCreate loads the page and registers one shared listener on the close,
 * back, forward, refresh and cancel views. The listener tells these views apart by identity
 * against the fields set in onCreate. PageClient shows the progress bar while a page loads and
 * keeps every link inside this WebView.
 */
package com.selrelix.zenneto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.playlist.ViewUtils;

// 웹뷰 팝업
public class WebPopupAt extends BaseActivity {

	public static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";
	public static final String INTENT_KEY_SUB_TITLE = "INTENT_KEY_SUB_TITLE";
	public static final String INTENT_KEY_URL = "INTENT_KEY_URL";

	public WebView webView;
	public RelativeLayout closeButton;
	public ImageView backButton;
	public ImageView nextButton;
	public ImageView refreshButton;
	public ImageView cancelButton;
	public TextView titleView;
	public TextView subtitleView;

	public WebPopupAt() {
		super();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close uses no enter animation and the same exit animation.
		overridePendingTransition(0, R.anim.slide_bottom_to_top_end);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout rootView = (RelativeLayout) ViewUtils.getInflateView(this, R.layout.web_popup_at);
		setContentView(rootView);
		
		String title = getIntent().getStringExtra(INTENT_KEY_TITLE);
		String subTitle = getIntent().getStringExtra(INTENT_KEY_SUB_TITLE);
		String url = getIntent().getStringExtra(INTENT_KEY_URL);
		
		titleView = (TextView) this.findViewById(R.id.web_title);
		subtitleView = (TextView) this.findViewById(R.id.web_subtitle);
		webView = (WebView) this.findViewById(R.id.web_webview);
		
		// javascript is disabled by default
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageClient());

		titleView.setText(title);
		subtitleView.setText(subTitle);
		
		// A null or empty URL leaves the WebView blank, but the controls are still wired.
		if(!TextUtils.isEmpty(url))
			webView.loadUrl(url);

		closeButton = (RelativeLayout) this.findViewById(R.id.web_navi_btn_close);
		closeButton.setOnClickListener(buttonClickListener);
		backButton = (ImageView) this.findViewById(R.id.web_btn_back);
		backButton.setOnClickListener(buttonClickListener);
		nextButton = (ImageView) this.findViewById(R.id.web_btn_next);
		nextButton.setOnClickListener(buttonClickListener);
		refreshButton = (ImageView) this.findViewById(R.id.web_btn_refresh);
		refreshButton.setOnClickListener(buttonClickListener);
		cancelButton = (ImageView) this.findViewById(R.id.web_btn_cancel);
		cancelButton.setOnClickListener(buttonClickListener);
	}
	
	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each view is compared by reference with the fields assigned in onCreate; cancel
			// stops the current load without closing the popup.
			if(v==closeButton) {
				finish();
			} else if(v==backButton) {
				webView.goBack();
			} else if(v==nextButton) {
				webView.goForward();
			} else if(v==refreshButton) {
				webView.reload();
			} else if(v==cancelButton) {
				webView.stopLoading();
			}
		}
	};
	
	public class PageClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				ProgressBar progress = (ProgressBar)findViewById(R.id.web_progressbar);
				// Hides the bar once the page finishes; a missing bar or another failure is
				// ignored, as in onPageStarted.
				progress.setVisibility(View.INVISIBLE);
			} catch(Exception e) {
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				ProgressBar progress = (ProgressBar)findViewById(R.id.web_progressbar);
				progress.setVisibility(View.VISIBLE);
			} catch(Exception e) {
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link, whatever its scheme, loads in this WebView, and returning true means the
			// system never hands it to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
