package com.selrelix.zenneto.web;

import android.content.Context;
import android.util.AttributeSet;


public class InternalWebView extends ArchiveWebView {

	
	public InternalWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initWebView();
	}
	
	public InternalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initWebView();
		
	}
	
	public InternalWebView(Context context) {
		super(context);
		
		initWebView();
	}
	
	/**
	 * Runs from every constructor. It passes the application context so the setup keeps no
	 * reference to an activity.
	 */
	public final void initWebView() {
		
		WebViewHelper.setup(getContext().getApplicationContext(), this);
	}
	
	/**
	 * Left empty so the superclass's own WebView configuration is skipped; this view is set up
	 * only by WebViewHelper in initWebView.
	 */
	@Override
	public void configureWebView() {
		// 상위 클래스의 처리를 하지 않도록 비워둔다
	}
	
	@Override
	public void destroy() {
		
		super.destroy();
	}
	
	/**
	 * Destroys the view when it leaves the window, so a detached instance cannot be attached again
	 * and reused.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		destroy();
	}

	/**
	 * Each call has its own try so a failure in onPause does not skip pauseTimers. pauseTimers
	 * affects every WebView in the process, not just this one.
	 */
	public void pause() {
		
		try{
			 this.onPause();
		} catch(Exception e) {}
		
		try{
			 this.pauseTimers();
		} catch(Exception e) {}
	}

	public void resume() {
		
		try{
			 this.onResume();
		} catch(Exception e) {}
		
		try{
			 this.resumeTimers();
		} catch(Exception e) {}
	}
}
