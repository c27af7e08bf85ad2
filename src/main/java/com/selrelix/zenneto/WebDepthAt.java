/*
 * Hosts a full-screen WebView page opened by an Intent that carries either an ad URL or a regular
 * URL, plus optional title, program channel and program title extras. onCreate reads those extras
 * to set the header, choose the close button and load the page, then requests a banner ad.
 * DepthPageClient routes navigation: zenneto links scroll, close or share, listed hosts load in
 * place, and other web links, intent links and kakaolink links go to outside apps. When the Intent
 * gave no title, DepthPageClient and JsAlertChromeClient pass the page's document.title through a
 * JavaScript alert into the header.
 */
package com.selrelix.zenneto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.base.BaseActivity;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.utils.ToastHelper;

import logging.Logger;

import java.net.URISyntaxException;

public class WebDepthAt extends BaseActivity {
	
	public static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";
	
	public static final String INTENT_KEY_AD_URL = "INTENT_KEY_AD_URL";
	
	public static final String INTENT_KEY_URL = "INTENT_KEY_URL";
	
	public static final String INTENT_KEY_PROGRAM_CHANNEL = "INTENT_KEY_PROGRAM_CHANNEL";
	
	public static final String INTENT_KEY_PROGRAM_TITLE = "INTENT_KEY_PROGRAM_TITLE";
	
	public static ZennetoAt staticZennetoAt = null;
	
	public WebView webView;

	public ImageView closeButton;
	
	public TextView titleView;
	
	public TextView programTitleView;
	
	public TextView programChannelView;

	/**
	 * Set when the header text came from the Intent; while it stays false, each finished page load
	 * sends document.title into titleView through an alert.
	 */
	public boolean hasTitle = false;
	
	public boolean hasProgramTitle = false;
	
	/**
	 * Set when the Intent carried INTENT_KEY_AD_URL; it picks the right-side close button in
	 * onCreate and the exit animation in finish().
	 */
	public boolean isAdPage = false;
	
	public ImageView bigTitleImage;
	
	public ToastHelper toaster = null;
	
	public WebDepthAt() {

	}

	@Override
	public void finish() {
		super.finish();
		// The override runs after super.finish(): ad pages get only an exit animation (enter 0),
		// and other pages get the push pair.
		if (isAdPage)
			overridePendingTransition(0, R.anim.slide_bottom_to_top_end);
		else
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		staticZennetoAt = null;
		toaster = new ToastHelper(this);
		this.setContentView(R.layout.web_depth_at);		

		closeButton = (ImageView)this.findViewById(R.id.web_depth_navi_menu);
		closeButton.setOnClickListener(closeClickListener);

		webView = (WebView)this.findViewById(R.id.web_depth_webview);
		WebSettings webSettings = webView.getSettings();
		if (webSettings != null) {
			// JavaScript must stay on, because the title lookup in onPageFinished runs a
			// javascript: URL.
			webSettings.setJavaScriptEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true); 
			webSettings.setLoadsImagesAutomatically(true);
		}
		webView.setWebViewClient(new DepthPageClient(this));
		webView.setWebChromeClient(new JsAlertChromeClient());

		titleView = (TextView)this.findViewById(R.id.web_depth_navi_title);
		// A null extra leaves hasTitle false, so the header is filled later from the page itself.
		if(getIntent().getStringExtra(INTENT_KEY_TITLE) != null)
		{
			hasTitle = true;
			titleView.setText(getIntent().getStringExtra(INTENT_KEY_TITLE));
		}
		else
		{
			titleView.setText("");
		}

		if(getIntent().getStringExtra(INTENT_KEY_AD_URL)!=null)
		{
			webView.loadUrl(getIntent().getStringExtra(INTENT_KEY_AD_URL));
			// The ad URL wins, and INTENT_KEY_URL is ignored when both extras are present.
			isAdPage = true;
			
			// closeButton is repointed to the right-side view, and the listener compares against
			// that field, so only the right view closes an ad page.
			closeButton.setVisibility(View.INVISIBLE);
			closeButton = (ImageView)this.findViewById(R.id.web_depth_navi_right);
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(closeClickListener);
		}
		else
		{
			Logger.info("++ url: [%s]", getIntent().getStringExtra(INTENT_KEY_URL));
			webView.loadUrl(getIntent().getStringExtra(INTENT_KEY_URL));
		}
	
		try
		{
			// Both extras must be present, even if empty; this also sets hasTitle, which turns off
			// the document.title lookup.
			if(getIntent().hasExtra(INTENT_KEY_PROGRAM_CHANNEL) && getIntent().hasExtra(INTENT_KEY_PROGRAM_TITLE))
			{
				hasTitle = true;
				String title = getIntent().getStringExtra(INTENT_KEY_TITLE);
				bigTitleImage = (ImageView)this.findViewById(R.id.web_depth_navi_title_big);
				
				if(title.equals(getString(R.string.gnb_menu_room_video)))
				{
					bigTitleImage.setImageResource(R.drawable.title_replay);
					bigTitleImage.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.GONE);
				}
				else if(title.equals(getString(R.string.gnb_menu_room_photo)))
				{
					bigTitleImage.setImageResource(R.drawable.title_photobook);
					bigTitleImage.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.GONE);
				}
				
				// A null or empty program title keeps the program bar hidden even though the extra
				// exists.
				hasProgramTitle = !TextUtils.isEmpty(getIntent().getStringExtra(INTENT_KEY_PROGRAM_TITLE));
				String pChannel = getIntent().getStringExtra(INTENT_KEY_PROGRAM_CHANNEL);
				String pTitle = getIntent().getStringExtra(INTENT_KEY_PROGRAM_TITLE);
				Logger.info("++ mHasProgramTitle: [%d]", hasProgramTitle);
				Logger.info("++ pChannel: [%s]", pChannel);
				Logger.info("++ pTitle: [%s]", pTitle);
				
				if(hasProgramTitle)
				{
					LinearLayout webDepthTitle = (LinearLayout)findViewById(R.id.web_depth_title);
					webDepthTitle.setVisibility(View.VISIBLE);
					programTitleView = (TextView)this.findViewById(R.id.web_depth_title_text_title);
					programChannelView = (TextView)this.findViewById(R.id.web_depth_title_text_fm);
					// The channel extra is used as a key, and the text shown comes from the
					// AppInstance lookup.
					String strChannel = AppInstance.getInstance().getFmChannelTitle(pChannel);
					Logger.info("++ strChannel: [%s]", strChannel);
					programChannelView.setText(strChannel);
					programTitleView.setText(pTitle);
				}
			}
		
			// This sits in the same try block, so an exception in the header code above is logged
			// and the banner ad is then not requested.
			AdView mAdView = (AdView) this.findViewById(R.id.adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		catch(Exception ex)
		{
			Logger.error(ex);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("## destroyWebView");
		// The WebView is destroyed once and the field is nulled, so later onPause or onResume
		// calls skip it through their null checks.
		if(webView!=null) {
			try
			{
				webView.destroy();
			}
			catch(Exception ex)
			{
				Logger.error(ex);
			}
			webView = null;
		}
		staticZennetoAt = null;
		if (toaster != null)
			toaster.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.debug("## onPauseWebView");
		if(webView!=null) {
			try
			{
				webView.onPause();
			}
			catch(Exception ex)
			{
				Logger.error(ex);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("## onResumeWebView");
		if(webView!=null) {
			try
			{
				webView.onResume();
			}
			catch(Exception ex)
			{
				Logger.error(ex);
			}
		}
	}

	public View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The check is by identity, so a view that closeButton no longer points to does
			// nothing when clicked.
			if(v==closeButton)
			{
				finish();
			}
		}
	};
	
	public class DepthPageClient extends WebViewClient {
		
		public Context context;
		
		public DepthPageClient(Context c) {
			context = c;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A missing progress bar, or a failure to update it, is ignored so page handling goes
			// on.
			try { findViewById(R.id.web_progressbar).setVisibility(View.INVISIBLE); } catch(Exception e) {}
			if(!hasTitle) {
				// Raises an alert whose text is the marker prefix plus document.title;
				// JsAlertChromeClient handles it instead of showing a dialog.
				view.loadUrl("javascript:alert('zoomessage:'+document.title);");
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try { findViewById(R.id.web_progressbar).setVisibility(View.VISIBLE); } catch(Exception e) {}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.info(">> shouldOverrideUrlLoading()");			
			String schemeUrl = null;
			Intent intent = null;
			Uri parseUri = Uri.parse(url);
			String scheme = parseUri.getScheme();
			String host = parseUri.getHost();
			String subPathSegment = parseUri.getLastPathSegment();
			Logger.info(">> shouldOverrideUrlLoading()");
			Logger.info("++ url: [%s]", url);
			Logger.info("++ scheme: [%s]", scheme);
			Logger.info("++ host: [%s]", host);
			Logger.info("++ lastPathSegment: [%s]", subPathSegment);
			
			// The host is the command. Every zenneto URL is consumed by returning true, including
			// unknown commands, which do nothing.
			if(scheme.equals("zenneto")) {
				if(host.equals("scroll_move_top")) {
					view.scrollTo(0, 0);
				} else if(host.equals("back_to_list")) {
					finish();
				} else if(host.equals("share")) {
					// The query is forwarded unchanged: last segment photo with query id=7 gives
					// the photo share page with id=7, and any other segment uses the clip page.
					String query = parseUri.getQuery();
					String snsUrl = null;
					// A share URL with no path falls through to the clip share page.
					if("photo".equals(subPathSegment)) {
						snsUrl = String.format("https://radio.station.example/s/ph.jsp?%s", query);
					} else {
						snsUrl = String.format("https://radio.station.example/s/cl.jsp?%s", query);
					}
					Intent in = new Intent(context, FuncSharingAt.class);
					in.putExtra("snsUrl", snsUrl);
					context.startActivity(in);
				}
				return true;
			} else if(scheme.equals("http") || scheme.equals("https")) {
				// Returning false lets the WebView load these hosts itself. The API host is
				// matched with contains, so any host containing it counts, while the other three
				// must match exactly.
				if(host.contains("apis.station.example") || host.equals("m.station.example") || host.equals("img.station.example") || host.equals("img2.station.example")) {
					return false;
				}
				
				Uri uri = Uri.parse(url);
				
				// Host and path are joined without the query, so the notice test reads only the
				// parameters fetched below.
				String hostPath = uri.getHost() + uri.getPath();
				String code = uri.getQueryParameter("board_code");
				String from = uri.getQueryParameter("from");
				boolean isList = false;
	            if (hostPath.equals("play.station.example/m/app_notice.html") && code != null && code.equals("radiosection_notice") && from != null && from.equals("zenneto"))
	            	isList = true;
	            
				if(isList) {
					String cmd = uri.getQueryParameter("cmd");
					// cmd=list closes this screen, and any other request for the notice page loads
					// inside the WebView.
					if (cmd != null && cmd.equals("list")) {
						finish();
						return true;
					} else
						return false;
				} else {
					// Every other web URL goes to an outside viewer and is not loaded here.
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
		  			startActivity(intent);
					return true;
				}
			} else if (scheme.equals("intent")) {
				Uri kakaoUri = null;
				try {
					// Only the scheme of the parsed data is checked; if parsing fails or that
					// scheme isn't kakaolink, control falls to the default handling at the end.
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					kakaoUri = intent.getData();
					schemeUrl = kakaoUri != null ? kakaoUri.getScheme() : "";
				} catch (URISyntaxException e) {
					Logger.error(e);
				}
				if (schemeUrl != null && schemeUrl.equals("kakaolink")) {
					if (openKakaoLink(WebDepthAt.this, kakaoUri))
						return true; 
				}
			} else if (scheme.equals("kakaolink")) {
				if (openKakaoLink(WebDepthAt.this, parseUri))
					return true; 
			}
				
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
	/**
	 * Always returns true, so the link is consumed; without the app installed it shows a toast
	 * through the activity's toaster instead of launching.
	 */
	public static boolean openKakaoLink(WebDepthAt c, Uri linkUri) {
		if (!c.isInstalledKakaoTalk()) {
			if (c.toaster != null)
				c.toaster.showToast("카카오톡 앱이 없습니다", Toast.LENGTH_SHORT);
			return true;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(linkUri);
		c.startActivity(intent);
		return true;
	}

	/**
	 * Handles only the marker alert: "zoomessage:News" minus its 11-character prefix sets the
	 * header to "News".
	 */
	public class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			try
			{
				// The alert is confirmed first, so the page's script goes on whichever branch
				// follows.
				result.confirm();
				if(!hasTitle && message.startsWith("zoomessage:")) {
					titleView.setText(message.substring(11));
					return true;
				}
			}
			catch(Exception ex)
			{
				
			}
			// Any other alert, or one that arrives once hasTitle is set, goes to the default
			// handling.
			return false;
		}
	}

}
