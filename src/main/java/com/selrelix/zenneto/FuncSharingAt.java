/*
 * Shows a share screen for a link passed in the "snsUrl" intent extra, with six services and a
 * close button. onCreate reads and URL-encodes the link, inflates the layout and attaches the
 * single clickListener to every button, and the listener tells the buttons apart by reference. For
 * each service it builds a plain-text ACTION_SEND intent and, if an installed activity's package
 * name starts with that service's package, targets it directly. Otherwise it opens the service's
 * web share page with the encoded link in a browser. The activity finishes after either path,
 * except KakaoTalk without its app, which only shows a toast and stays open.
 */
package com.selrelix.zenneto;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.base.BaseActivity;
import com.selrelix.zenneto.utils.ToastHelper;
import com.selrelix.zenneto.data.AppInstance;

import logging.Logger;

import java.net.URLEncoder;
import java.util.List;

public class FuncSharingAt extends BaseActivity {

	/**
	 * Raw link from the intent, sent as EXTRA_TEXT to the share apps.
	 */
	public String snsUrl;
	/**
	 * URL-encoded copy of snsUrl, used only inside the web fallback query strings.
	 */
	public String encodedUrl;
	
	public LinearLayout closeButton;
	
	public ImageView facebookButton;
	public ImageView twitterButton;
	public ImageView kakaoTalkButton;
	public ImageView kakaoStoryButton;
	public ImageView naverBandButton;
	public ImageView googlePlusButton;
	
	public ToastHelper toaster;
	
	public FuncSharingAt() {
		// The instance returned by AppInstance.getInstance() is discarded; only the call itself is
		// made.
		AppInstance.getInstance();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("## onCreate");
		super.onCreate(savedInstanceState);
		
		// Created before the views so the KakaoTalk branch can show its toast.
		this.toaster = new ToastHelper(this);
		
		/**
		 * intent로 전해받은 값들.
		 */
		snsUrl = getIntent().getStringExtra("snsUrl");
		// Encoded once here, so every web fallback reuses the same value.
		encodedUrl = URLEncoder.encode(snsUrl);
		
		/**
		 * 레이아웃 인플레이션.
		 */
		setContentView(R.layout.func_sharing_at);
		
		closeButton = (LinearLayout) findViewById(R.id.func_sharing_close);
		// clickListener is a field initialized during construction, so it already exists when
		// onCreate attaches it to each view.
		closeButton.setOnClickListener(clickListener);
		
		facebookButton = (ImageView) findViewById(R.id.func_sharing_facebook);
		facebookButton.setOnClickListener(clickListener);
		
		twitterButton = (ImageView) findViewById(R.id.func_sharing_twitter);
		twitterButton.setOnClickListener(clickListener);
		
		kakaoTalkButton = (ImageView) findViewById(R.id.func_sharing_kakao);
		kakaoTalkButton.setOnClickListener(clickListener);
		
		googlePlusButton = (ImageView) findViewById(R.id.func_sharing_googleplus);
		googlePlusButton.setOnClickListener(clickListener);
		
		kakaoStoryButton = (ImageView) findViewById(R.id.func_sharing_kakaostory);
		kakaoStoryButton.setOnClickListener(clickListener);
		
		naverBandButton = (ImageView) findViewById(R.id.func_sharing_naverband);
		naverBandButton.setOnClickListener(clickListener);
		
		/**
		 * 소셜 서비스 초기화.
		 */
		initSocialServices();
	}

	@Override
	public void onDestroy() {
		Logger.debug("## onDestroy");
		
		super.onDestroy();
	}
	
	/**
	 * Delegates entirely to BaseActivity, as onActivityResult below does.
	 */
	@Override
	public void initSocialServices() {
		super.initSocialServices();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 클릭 리스너.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views are matched by reference against the fields assigned in onCreate, so a click
			// from any other view does nothing.
			if (v == closeButton) {
				finish();
			}
			/**
			 * S: SNS 공유
			 */
			else if (v == facebookButton) {
				boolean appInstalled = false;
				
				Intent shareIntent = new Intent();
				shareIntent.setAction(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Radio");
				shareIntent.putExtra(Intent.EXTRA_TEXT, snsUrl);
				
				// MATCH_DEFAULT_ONLY limits the list to activities that accept the default
				// category, the ones startActivity could launch for this implicit intent.
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
				// The first activity whose package name starts with the service's package is used;
				// setting its class makes the send intent explicit, so the system chooser is
				// skipped.
				for (final ResolveInfo app : list){
					if (app.activityInfo.packageName.startsWith("com.facebook.katana")){
						appInstalled = true;
						ActivityInfo activity = app.activityInfo;
						shareIntent.setClassName(activity.packageName, activity.name);
						break;
					}
				}
				
				if (appInstalled) {
					startActivity(shareIntent);
					
					finish();
				}
				else {
					// Without the app, the Facebook feed dialog receives the encoded link as its
					// link parameter and redirects back to facebook.com.
					String url = "https://www.facebook.com/dialog/feed?app_id=YOUR_FACEBOOK_APP_ID&link=" + encodedUrl + "&redirect_uri=https%3A%2F%2Fwww.facebook.com";
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(url));
					startActivity(browserIntent);
					
					finish();
				}
			}
			
			else if (v == twitterButton) {
				boolean appInstalled = false;
				
				Intent shareIntent = new Intent();
				shareIntent.setAction(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Radio");
				shareIntent.putExtra(Intent.EXTRA_TEXT, snsUrl);
				
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (final ResolveInfo app : list){
					if (app.activityInfo.packageName.startsWith("com.twitter.android")){
						appInstalled = true;
						ActivityInfo activity = app.activityInfo;
						shareIntent.setClassName(activity.packageName, activity.name);
						break;
					}
				}
				
				if (appInstalled){
					startActivity(shareIntent);
					
					finish();
				}
				else {
					StringBuilder sb = new StringBuilder();
					// The tweet fallback leaves the text empty and passes the encoded link as url.
					sb.append("https://twitter.com/intent/tweet?text=&url=");
					sb.append(encodedUrl);
					String url = sb.toString();
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(url));
					startActivity(browserIntent);
					
					finish();
				}
			}
			else if (v == kakaoTalkButton) {
				boolean appInstalled = false;
				
				Intent shareIntent = new Intent();
				shareIntent.setAction(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Radio");
				shareIntent.putExtra(Intent.EXTRA_TEXT, snsUrl);
				
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (final ResolveInfo app : list){
					if (app.activityInfo.packageName.startsWith("com.kakao.talk")){
						appInstalled = true;
						ActivityInfo activity = app.activityInfo;
						shareIntent.setClassName(activity.packageName, activity.name);
						break;
					}
				}
				
				if (appInstalled) {
					startActivity(shareIntent);
					
					finish();
				}
				else {
					// KakaoTalk has no web fallback, so the activity stays open after the toast
					// and the user can pick another service.
					toaster.showToast("카카오톡 앱이 없습니다", Toast.LENGTH_SHORT);
				}
			}
			else if (v == googlePlusButton) {
				boolean appInstalled = false;
				
				Intent shareIntent = new Intent();
				shareIntent.setAction(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Radio");
				shareIntent.putExtra(Intent.EXTRA_TEXT, snsUrl);
				
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (final ResolveInfo app : list){
					// Same lookup as the other services, with the Google+ package as the prefix
					// and its web share page as the fallback.
					if (app.activityInfo.packageName.startsWith("com.google.android.apps.plus")){
						appInstalled = true;
						ActivityInfo activity = app.activityInfo;
						shareIntent.setClassName(activity.packageName, activity.name);
						break;
					}
				}
				
				if (appInstalled) {
					startActivity(shareIntent);
					
					finish();
				}
				else {
					StringBuilder sb = new StringBuilder();
					sb.append("https://plus.google.com/share?url=");
					sb.append(encodedUrl);
					String url = sb.toString();
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(url));
					startActivity(browserIntent);
					
					finish();
				}
				
				
			}
			else if (v == kakaoStoryButton) {
				boolean appInstalled = false;
				
				Intent shareIntent = new Intent();
				shareIntent.setAction(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Radio");
				shareIntent.putExtra(Intent.EXTRA_TEXT, snsUrl);
				
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (final ResolveInfo app : list){
					if (app.activityInfo.packageName.startsWith("com.kakao.story")){
						appInstalled = true;
						ActivityInfo activity = app.activityInfo;
						shareIntent.setClassName(activity.packageName, activity.name);
						break;
					}
				}
				
				if (appInstalled) {
					startActivity(shareIntent);
					
					finish();
				}
				else {
					StringBuilder sb = new StringBuilder();
					// The KakaoStory fallback passes the encoded link as the url parameter of its
					// web share page.
					sb.append("https://story.kakao.com/share?url=");
					sb.append(encodedUrl);
					String url = sb.toString();
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(url));
					startActivity(browserIntent);
					
					finish();
				}
			}
			else if (v == naverBandButton) {
				boolean appInstalled = false;
				
				Intent shareIntent = new Intent();
				shareIntent.setAction(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Radio");
				shareIntent.putExtra(Intent.EXTRA_TEXT, snsUrl);
				
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (final ResolveInfo app : list){
					if (app.activityInfo.packageName.startsWith("com.nhn.android.band")){
						appInstalled = true;
						ActivityInfo activity = app.activityInfo;
						shareIntent.setClassName(activity.packageName, activity.name);
						break;
					}
				}
				
				if (appInstalled) {
					startActivity(shareIntent);
					
					finish();
				}
				else {
					StringBuilder sb = new StringBuilder();
					// The Band fallback passes the encoded link as body and appends a fixed route
					// parameter.
					sb.append("https://band.us/plugin/share?body=");
					sb.append(encodedUrl);
					sb.append("&route=radio.example"); 
					String url = sb.toString();
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(url));
					startActivity(browserIntent);
					
					finish();
				}
			}
		}
	};
}
