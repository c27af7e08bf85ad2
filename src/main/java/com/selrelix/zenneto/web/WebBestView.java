/*
 * Hosts a WebView that shows one of three pages for a program's vodId and turns some of its links
 * into in-app actions. The host supplies channel, title and vodId through setData plus the
 * activity, on-air view and EPG listener, and then calls selectNumber to choose a page. onLayout
 * looks up the child views once and binds clickListener, which routes taps to page selection, the
 * back button, the done layout or the touch view. WebClient handles "zenneto" links, opens photo
 * details through the EPG listener, starts video playback for ".mp4" links and sends http or https
 * links on hosts outside its list to an external viewer.
 */
package com.selrelix.zenneto.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.FuncSharingAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.helper.MovingUpDownView;
import com.selrelix.zenneto.onair.OnairView;
import com.selrelix.zenneto.stream.v2.ReplayInfo;

import app.base.BaseActivity;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtils;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.SettingsClickListener;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.epg.EpgSubListener;

import logging.Logger;

/**
 * A RelativeLayout whose child views come from layout resources. Most fields are public and are
 * set either by the host or lazily during layout and page selection.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebBestView extends RelativeLayout {

	public TextView titleText;
	public TextView fmText;
	
	/**
	 * Set to false once the first layout pass has bound the child views, so later passes do not
	 * bind them again.
	 */
	public boolean firstLayout = true;
	
	public final AppInstance dataManager = AppInstance.getInstance();
	
	public LinearLayout doneLayout;
	
	/**
	 * Index into urls for the page now shown, or -1 before any is chosen. WebClient also reads it
	 * to tell the photo page (index 1) from the others.
	 */
	public int selectedIndex = -1;
	
	public BaseActivity zActivity = null;
	public OnairView onairView;
	public EpgSubListener epgListener = null;
	public MovingUpDownView movingView = null;
	
	public ImageView menuButton = null;
	public ImageView programButton = null;
	
	public WebView webView = null;
	public ImageView backButton = null;
	public ImageView titleImage = null;
	
	/**
	 * Holds the last string id given to setMenuTitle, so onLayout can apply it once titleImage
	 * exists.
	 */
	public int pendingMenuTitle = -1;
	
	
	/**
	 * Each format has one %s that selectNumber fills with vodId. The array index is the page
	 * number taken from a button's tag.
	 */
	public final String[] urls = new String[] {
			
			"https://web.broadcast.example/g4/mobile/best/best_list.jsp?vod_id=%s&from=android",
			"https://static.apis.broadcast.example/radio-api/photo/photo_list?vod_id=%s&from=android",
			"https://static.apis.broadcast.example/radio-api/vod/vod_list?vod_id=%s&from=android",
	};
	
	
	/**
	 * The format last chosen by selectNumber, combined with vodId to build the URL that is loaded.
	 */
	public String currentUrlFormat = null;
	
	public String channel = "RA01";
	public String title = null;
	public String vodId = null;
	
	/**
	 * Found and bound on the first showMovingView call and null before that. A tap on it calls
	 * showMovingView again.
	 */
	public View touchView = null;
	
	public void setData(String channel, String title, String vodId){
		
		Logger.debug("## setData channel: [%s], title: [%s], vodId: [%s]", channel, title, vodId);
		
		this.channel = channel;
		this.title = title;
		this.vodId = vodId;
	}
	
	
	public void setZActivity(BaseActivity activity) {
		this.zActivity = activity;
	}
	
	public void setOnairView(OnairView onairView) {
		this.onairView = onairView;
	}
	
	public void setEpgSubListener(EpgSubListener listener) {
		this.epgListener = listener;
	}
	
	public WebBestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WebBestView(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
	}
	
	/**
	 * Clears the on-air view and activity references when the view leaves the window. After that,
	 * done taps do nothing and WebClient paths that use zActivity will fail.
	 */
	@Override
	public void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		
		
		this.onairView = null;
		this.zActivity = null;
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// The buttons are looked up and bound before super.onLayout, so they are ready when the
		// children are laid out.
		if(firstLayout) {
			
			webView = (WebView)findViewById(R.id.web_best_webview);
			
			menuButton = (ImageView) findViewById(R.id.web_best_navi_btn_menu);
			menuButton.setOnClickListener(clickListener);
			
			programButton = (ImageView)findViewById(R.id.web_best_navi_btn_program);
			programButton.setOnClickListener(clickListener);
			
			backButton = (ImageView)findViewById(R.id.web_best_navi_back);
			backButton.setOnClickListener(clickListener);
			
			// 제목
			titleImage = (ImageView)findViewById(R.id.web_best_navi_title);
			
		}
		
		super.onLayout(changed, l, t, r, b);
		
		// The rest of the first-pass setup runs after super.onLayout and clears the flag, so it
		// happens only once.
		if(firstLayout) {
			
			firstLayout = false;
			
			movingView = (MovingUpDownView)findViewById(R.id.web_best_webview_moving);
			movingView.mDirection = 1;
			
			
			// Both navigation buttons start hidden. The back button is shown only when no on-air
			// view was set before the first layout.
			programButton.setVisibility(View.INVISIBLE);
			menuButton.setVisibility(View.INVISIBLE);
			
			// OnairView가 없으면 뒤로가기 버튼을 보인다.
			if(this.onairView == null) {
				
				backButton.setVisibility(View.VISIBLE);
			}
			
			// Applies a title that arrived through setMenuTitle before titleImage was found.
			if(pendingMenuTitle != -1) {
				
				setMenuTitle(pendingMenuTitle);
			}
			
			// The done layout may not be in every layout, so it is bound only when found.
			doneLayout = (LinearLayout) findViewById(R.id.web_best_navi_done);
			if(doneLayout != null) {
				doneLayout.setOnClickListener(clickListener);
			}
		}
	}
	
	/**
	 * Needs fmText and titleText, which selectNumber looks up, so calling it earlier fails on
	 * null.
	 */
	public final void updateTitles(String channel, String title){
		
		fmText.setText(dataManager.getFmChannelTitle(channel));
		titleText.setText(title);
	}
	
	/**
	 * Maps one of three menu string ids to a title drawable. Any other id leaves the image as it
	 * is but is still stored.
	 */
	public void setMenuTitle(int title) {
		
		Logger.debug("## setMenuTitle");
		
		try {
			
			if(title == R.string.gnb_menu_listen_again) {
				
				Logger.debug("++ R.string.gnb_menu_listen_again");
				titleImage.setImageResource(R.drawable.title_relistening);
				
			} else if (title == R.string.gnb_menu_room_photo) {
				
				Logger.debug("++ R.string.gnb_menu_room_photo");
				titleImage.setImageResource(R.drawable.title_photobook);
				
			} else if (title == R.string.gnb_menu_room_video) {
				
				Logger.debug("++ R.string.gnb_menu_room_video");
				titleImage.setImageResource(R.drawable.title_replay);
			}
			
		} catch (NullPointerException e) {
			// onLayout 전이라 titleImage가 없으면 pendingMenuTitle만 저장해 두고 onLayout에서 적용한다.
		}
		
		
		
		// Stored even when the image was set, so a later onLayout pass can apply it again.
		pendingMenuTitle = title;
		
	}
	
	public void onPauseWebView(){
		
		Logger.debug("## onPauseWebView");
		
		if(webView != null){
			
			try{
				
				webView.onPause();
				
			} catch (Exception e) {
				
				Logger.error(e);
			}
		}
	}
	
	public void onResumeWebView(){
		
		Logger.debug("## onResumeWebView");
		
		if(webView != null){
			
			try{
				
				webView.onResume();
				
			} catch (Exception e) {
				
				Logger.error(e);
			}
		}
	}
	
	/**
	 * After this call webView is null, so pause and resume become no-ops until selectNumber looks
	 * it up again.
	 */
	public void destroyWebView(){
		
		Logger.debug("## destroyWebView");
		
		if(webView != null) {
			
			try {
				
				webView.destroy();
				
			} catch (Exception e) {
				
				Logger.error(e);
			}
			
			webView = null;
		}
	}
	
	/**
	 * Does nothing when the number is already selected, so the same tap does not reload the page.
	 * For example, selectNumber(2) with vodId "V1" loads the vod_list URL with vod_id=V1.
	 */
	public void selectNumber(int number) {
		
		if(selectedIndex != number){
		
			selectedIndex = number;
			
			// The WebView may have been cleared by destroyWebView or not yet found by onLayout, so
			// it is looked up again here.
			if(webView == null){
				
				webView = (WebView)findViewById(R.id.web_best_webview);
				
			}
			
			WebSettings webSettings = webView.getSettings();
			// The JavaScript flag doubles as a marker that the client is installed, so WebClient
			// is attached only once per WebView.
			if(!webSettings.getJavaScriptEnabled()){
				
				webSettings.setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebClient());
			}
			
			titleText = (TextView) findViewById(R.id.web_best_title_text_title);
			fmText = (TextView) findViewById(R.id.web_best_title_text_fm);
			
			updateTitles(channel, title);
			
			final String urlFormat = urls[number];
			final String vod_id = vodId;
			
			if(urlFormat != null){
				
				currentUrlFormat = urlFormat;
			}
			
			if(vod_id != null){
				
				vodId = vod_id;
			}
			
			// String.format writes a null vodId as the text "null" in the URL.
			String cubeUrl = String.format(currentUrlFormat, vodId);
			
			Logger.info("++ cubeUrl: [%s]", cubeUrl);
		
			webView.loadUrl(cubeUrl);
		}
	}
	
	/**
	 * One listener serves the touch view, back button, done layout and page buttons. Any other
	 * view that uses it must carry a String tag of 0, 1 or 2.
	 */
	public OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// touchView is null until the first showMovingView call, so this branch cannot match
			// before then.
			if(v == touchView) {
				
				showMovingView(WebBestView.this, true);
				
			} else if(v == backButton){
				
				Logger.info("-- back to the epg view");
				
				if(epgListener != null) {
					
					epgListener.onFinish();
				}
			}else if(v == doneLayout) {
				
				if(onairView != null) {
					
					onairView.clickWebBestBtn(selectedIndex);
				}
				
			}else {
				
				// Parses the view's tag as a page index. A non-numeric tag throws
				// NumberFormatException, and a number outside 0 to 2 throws
				// ArrayIndexOutOfBoundsException.
				WebBestView.this.selectNumber(Integer.parseInt((String)v.getTag()));
				showMovingView(WebBestView.this, true);
			}
		}
	};
	
	/**
	 * Animates movingView and binds touchView on the first call. It needs onLayout to have run
	 * first, because movingView is set there.
	 */
	public static void showMovingView(final WebBestView view, final boolean show) {
		
		view.movingView.changeMovingViewAnimated(show);
		
		if(view.touchView == null) {
			
			view.touchView = view.findViewById(R.id.web_best_touch_view);
			view.touchView.setOnClickListener(view.clickListener);
		}
	}
	
	/**
	 * The fields hold details of the last ".mp4" link, which are filled in before the network
	 * checks run.
	 */
	public class WebClient extends WebViewClient {

		public String videoTitle;
		public String programName;
		public String programId;
		public String mediaId;
		
		/**
		 * The progress bar is looked up on every callback, and a missing bar is ignored.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {

			try{
				((ProgressBar) findViewById(R.id.web_progressbar)).setVisibility(View.INVISIBLE);
			}catch(Exception e){

			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){

			Logger.info("++ url: [%s]", url);

			try{
				((ProgressBar) findViewById(R.id.web_progressbar)).setVisibility(View.VISIBLE);
			}catch(Exception e){

			}

			super.onPageStarted(view, url, favicon);
		}


		/**
		 * Returns true when the link is handled in the app, false to let the WebView load it, and
		 * otherwise falls back to the default.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Uri uri = Uri.parse(url);

			final String scheme = uri.getScheme();
			final String host = uri.getHost();
			final String path = uri.getLastPathSegment();
			
			
			

			Logger.info(">> shouldOverrideUrlLoading()");
			Logger.info("++ url: [%s]", url);
			Logger.info("++ scheme: [%s]", scheme);
			Logger.info("++ host: [%s]", host);
			Logger.info("++ lastPathSegment: [%s]", path);

			// Every "zenneto" link returns true, including unknown hosts, so the WebView never
			// tries to load the custom scheme.
			if(scheme.equals("zenneto")){

				if(host.equals("scroll_move_top")){

					view.scrollTo(0, 0);

				} else if(epgListener != null && host.equals("back_to_list")){

					epgListener.onFinish();
					
				} else if(host.equals("share")){

					String shareUrl;
					
					if(path.equals("photo")){
						
						shareUrl = String.format("https://share.broadcast.example/s/ph.jsp?%s", uri.getQuery());
						
					} else {
						
						shareUrl = String.format("https://share.broadcast.example/s/cl.jsp?%s", uri.getQuery());
					}
					
					Intent intent = new Intent(zActivity, FuncSharingAt.class);
					intent.putExtra("snsUrl", shareUrl);
					zActivity.startActivity(intent);
				}

				return true;

			} else { 
				
				// On the photo page, only a last segment of photo_detail is handed to the EPG
				// listener. Other links fall through to the http and https checks.
				if( WebBestView.this.selectedIndex == 1) {
					
					
					// 포토
					if(epgListener != null && !TextUtils.isEmpty(path) && path.equals("photo_detail")){
						
						epgListener.onStartWebDepthAt(url);
						
						return true;
					}
					
					
				} else {
				
					// 다시보기
					if(!TextUtils.isEmpty(path) && path.endsWith(".mp4")){

						// Missing title or program name query values are left as empty strings.
						// Values that are present are URL-decoded.
						videoTitle = "";
						programName = "";

						String title = uri.getQueryParameter("title");

						if(!TextUtils.isEmpty(title)){

							videoTitle = Uri.decode(title);
						}

						String pgm_name = uri.getQueryParameter("pgm_nm");

						if(!TextUtils.isEmpty(pgm_name)){

							programName = Uri.decode(pgm_name);
						}

						programId = uri.getQueryParameter("pgm_id");
						mediaId = uri.getQueryParameter("mda_id");

						boolean enable3G = SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_BORA", getContext().getApplicationContext());
						int checkNetwork = NetworkUtils.getCheckNetwork(getContext());

						// A result of zero or less shows an alert and stops. A result of 1 with
						// the stored preference false asks the user first, and playback does not
						// start from this call.
						if(checkNetwork <= 0){

							DialogUtils.alert(getContext(), "", getContext().getString(R.string.popup_message_network_disconnected_internet));
							return true;

						} else if (checkNetwork == 1 && !enable3G){

							new AlertDialog.Builder(getContext())
							.setTitle("")
							.setMessage(R.string.popup_message_network_recommend_mobile_data_setting_bora)
							.setNegativeButton(R.string.popup_btn_negative_settings, new SettingsClickListener(WebClient.this))
							.setPositiveButton(R.string.popup_btn_positive_confirm, new ConfirmClickListener(WebClient.this))
							.setOnCancelListener(new CancelClickListener(WebClient.this))
							.create()
							.show();

							return true;
						}

						// The FM player is stopped before the replay info is built and handed
						// over.
						FmPlayer.stop();

						final String imageUrl;
						
						{
							// The thumbnail comes from the program that matches this view's vodId,
							// not from the link. When no program matches, the thumbnail is null.
							final ImageProgram program = dataManager.getImageProgramFromVodId(vodId);
							
							if(program != null) {
								
								imageUrl = program.thumbImg;
							
							} else {
								
								imageUrl = null;
							}
						}
						
						
						// Missing values are replaced with empty strings, except thumb, which can
						// stay null.
						final ReplayInfo replay = new ReplayInfo();
						replay.archive_type = "REPLAY_SBS_VIDEO";
						replay.url = url;
						replay.title = videoTitle == null ? "" : videoTitle;
						replay.subtitle = programName == null ? "" : programName;
						replay.thumb = imageUrl;
						replay.pgmID = programId == null ? "" : programId;
						replay.mdaID = mediaId == null ? "" : mediaId;

						FmPlayer.setReplayInfo(replay);
						
						// The replay info is stored in FmPlayer even when no EPG listener is set
						// to start playback.
						if(epgListener != null) {
							
							epgListener.onPlayVideo(replay, 1000);
						}
						return true;
					}
				}

			}

			// Links on apis, m, img and img2 hosts return false and load inside the WebView. All
			// other http or https hosts open through an ACTION_VIEW intent.
			if(scheme.equals("http") || scheme.equals("https")) {

				// API, 모바일, 이미지 도메인은 웹뷰 안에서 열고, 그 외는 외부로 연다.
				
				if(host.contains("apis.broadcast.example")) {
					
					// URL Link Block
					
				} else if (host.equals("m.broadcast.example")){
					
					// URL Link Block
					
				} else if (host.equals("img.broadcast.example")){
					
					// URL Link Block
					
				} else if (host.equals("img2.broadcast.example")){
					
					// URL Link Block
					
				} else {
				
					final Uri data = Uri.parse(url);
					final Intent nextAction = new Intent(Intent.ACTION_VIEW);
					nextAction.setData(data);
					zActivity.startActivity(nextAction);
					
					return true;
				}
				
				return false;
			}

			// Used for schemes other than zenneto, http and https, and for mp4 or photo links that
			// were not handled above.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
