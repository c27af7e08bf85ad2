package com.lanverio.agent.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * WebView Tracker<br>
 * WebView Service를 이용하기 위한 Class입니다.<br>
 * 
 * <br>
 * <pre>
 * WebView m_webview = new WebView(this);
 *         
 * // ...
 *                 
 * m_webview.pageStarted();   // web page proceed
 * m_webview.pageLoading(0);  // web page proceed (0-100)
 * m_webview.pageFinished();  // web page finished
 *     
 * // ...
 * 
 * m_webview.destroy();
 * </pre>
 */
public final class WebView extends Client {
	public WebView(final Context context) {
		this(context, null);
	}

	public WebView(final Context context, final Listener$OnMessageListener messageListener) {
		super(context, messageListener, Types$ServiceType.WEBVIEW, Types$MediaType.NONE, false);
	}

	public final void create() {
		// Without calling create there is no connector, and every page event is dropped.
		super.startAgent(null, null);
	}

	@Override
	public final void destroy() {
		super.destroy();
	}

	private void sendState(final Types$WebState state, final int progress) {
		if (null != connector) {
			final Intent intent = new Intent();
			intent.putExtra(Types$Extra.AGENT_WEB_STATE.name(), state);
			// A negative progress leaves out the progress extra, which is how started and finished
			// events are sent; the value is not range-checked.
			if (progress >= 0) {
				intent.putExtra(Types$Extra.AGENT_WEB_PROGRESS.name(), progress);
			}
			connector.sendMessage(Types$Msg.CLIENT_MESSAGE, intent);
		}
	}

	/**
	 * 페이지의 로딩이 완료됨을 에이전트에 전달한다.<br>
	 */
	public final void pageFinished() {
		sendState(Types$WebState.PAGE_FINISHED, -1);
	}

	/**
	 * 페이지의 로딩이 진행중임을 에이전트에 전달한다.<br>
	 * 
	 * @param percent 로딩 진행률(0~100)
	 */
	public final void pageLoading(int percent) {
		sendState(Types$WebState.PAGE_LOADING, percent);
	}

	/**
	 * 페이지의 로딩을 시작함을 에이전트에 전달한다.<br>
	 */
	public final void pageStarted() {
		sendState(Types$WebState.PAGE_STARTED, -1);
	}
}
