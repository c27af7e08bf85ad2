/*
 * Shows a web page in a popup activity and waits for the page to report a privacy agreement
 * decision. onCreate fills the title and subtitle from Intent extras and loads the URL. PageClient
 * toggles the progress bar and loads every link in place, except links with the sendeventtoapp
 * scheme, which carry the user's choice. A confirm event stores the agreement through
 * GonggamHelper and closes the popup; a malformed or different event shows a failure dialog whose
 * dismissal also closes it.
 */
package com.selrelix.zenneto;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import com.selrelix.zenneto.helper.GonggamHelper;
import app.playlist.DialogUtils;
import app.playlist.ViewUtils;

import logging.Logger;

// 개인정보 취급방침 동의 팝업 웹뷰
public class WebPopupAgreementPrivacyAt extends BaseActivity {
	
	public static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";
	public static final String INTENT_KEY_SUB_TITLE = "INTENT_KEY_SUB_TITLE";
	public static final String INTENT_KEY_URL = "INTENT_KEY_URL";

	public WebView webView;
	public RelativeLayout closeButton;
	public TextView titleView;
	public TextView subtitleView;

	public WebPopupAgreementPrivacyAt() {
		super();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close uses no enter animation and one exit animation, including the close after
		// the agreement is saved.
		overridePendingTransition(0, R.anim.slide_bottom_to_top_end);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout rootView = (RelativeLayout) ViewUtils.getInflateView(this, R.layout.web_popup_user_info_at);
		setContentView(rootView);
		
		String title = getIntent().getStringExtra(INTENT_KEY_TITLE);
		String subTitle = getIntent().getStringExtra(INTENT_KEY_SUB_TITLE);
		String url = getIntent().getStringExtra(INTENT_KEY_URL);
		
		titleView = (TextView) this.findViewById(R.id.web_title);
		subtitleView = (TextView) this.findViewById(R.id.web_subtitle);
		webView = (WebView) this.findViewById(R.id.web_webview);
		
		// javascript is disabled by default
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages that don't declare their own charset are decoded as EUC-KR.
		webView.getSettings().setDefaultTextEncodingName("euc-kr");
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new JsAlertChromeClient());

		titleView.setText(title);
		subtitleView.setText(subTitle);
		
		// A null or empty URL leaves the WebView blank, and the user can only close the popup.
		if(!TextUtils.isEmpty(url))
			webView.loadUrl(url);

		closeButton = (RelativeLayout) this.findViewById(R.id.web_navi_btn_close);
		closeButton.setOnClickListener(closeClickListener);
	}
	
	public View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v==closeButton) {
				finish();
			} else if(v==null) {
				webView.goBack();
			} else if(v==null) {
				webView.goForward();
			} else if(v==null) {
				webView.reload();
			} else if(v==null) {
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
				// A missing progress bar, or a failure to update it, is ignored.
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
			Logger.debug("## shouldOverrideUrlLoading");
			Logger.info("++ url: [%s]", url);
			
			if(url!=null) {
				try {
					// The prefix check ignores case, so SendEventToApp: also counts.
					if(url.toLowerCase().startsWith("sendeventtoapp:")) {
						Logger.info("++ check agree");
						// Exactly three colon-separated parts are needed; split drops trailing
						// empty parts, so "sendeventtoapp:onclickbutton:" gives two and shows the
						// failure dialog.
						String[] split = url.split(":");
						if(split==null || split.length!=3) {
							// Both OK and cancel finish the popup, so the user can't stay on the
							// page after a bad event.
							DialogUtils.alert(WebPopupAgreementPrivacyAt.this, "", getString(R.string.popup_message_privacy_agreement_fail),
									new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}, new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									finish();
								}
							});
							return true;
						}
						
						Logger.info("++ split[0]: [%s]", split[0]);
						Logger.info("++ split[1]: [%s]", split[1]);
						Logger.info("++ split[2]: [%s]", split[2]);
						
						// Both parts are compared without regard to case:
						// "sendEventToApp:onClickButton:confirm" stores the agreement as true, and
						// any other pair counts as a failure.
						if(split[1]!=null && split[1].toLowerCase().equals("onclickbutton")
								&& split[2]!=null && split[2].toLowerCase().equals("confirm")) {
							GonggamHelper.setAgreementPrivacy(WebPopupAgreementPrivacyAt.this, true);
							finish();
						} else {
							DialogUtils.alert(WebPopupAgreementPrivacyAt.this, "", getString(R.string.popup_message_privacy_agreement_fail),
									new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}, new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									finish();
								}
							});
						}
						// An event URL is always consumed and never loaded.
						return true;
					}
				} catch(Exception ex) {
					// An exception while parsing is logged, and the URL then falls through to
					// being loaded in the WebView.
					Logger.error(ex);
				}
			}
			// Any link that isn't an event loads in this same WebView, not in an outside app.
			view.loadUrl(url);
			return true;
		}
	}
	
	/**
	 * Only logs the alert; the default WebChromeClient handling decides what is shown.
	 */
	public class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Logger.debug("## onJsAlert");
			Logger.info("++ url: [%s]", url);
			Logger.info("++ message: [%s]", message);
			return super.onJsAlert(view, url, message, result);
		}
	}
}
