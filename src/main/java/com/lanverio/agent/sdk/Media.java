package com.lanverio.agent.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.webkit.URLUtil;

import java.net.URLEncoder;
import java.util.Iterator;

/**
 * 에이전트에 미디어 서비스 요청 역할을 하는 클래스다.
 */
public class Media extends Client {
	private boolean redirected;
	private String url;

	protected Media(final Context context, final Listener$OnMessageListener messageListener, final Types$ServiceType serviceType) {
		this(context, messageListener, serviceType, Types$MediaType.NONE);
	}

	protected Media(final Context context, final Listener$OnMessageListener messageListener, final Types$ServiceType serviceType, final Types$MediaType mediaType) {
		super(context, messageListener, serviceType, mediaType, true);
	}
	
	/**
	 * Only network URLs are rewritten; for anything else the input comes back as is.
	 */
	private String buildUrl(String file_url, final int port, final Types$ServiceType serviceType, final Types$MediaType mediaType, final String key, final AttributeList attributelist) {
		String url = file_url;
		
		if (true == URLUtil.isNetworkUrl(url)) {
			String localhost_ip = "";
			
			// The suffix follows the first matching extension in this order, so a URL containing
			// both ".m3u8" and ".mp4" gets "/media.m3u8".
			if (true == url.contains(".m3u8"))
				localhost_ip += "/media.m3u8";
			else if (true == url.contains(".mp4"))
				localhost_ip += "/media.mp4";
			else if (true == url.contains(".dcf"))
				localhost_ip += "/media.dcf";
			else if (true == url.contains(".pyv"))
				localhost_ip += "/media.pyv";
			
			localhost_ip = "http://" + "localhost" + ":" + port + "/" + serviceType.name() + "/" + mediaType + localhost_ip;
			
			if (null != file_url) {
				// already an agent URL
				if (file_url.startsWith("http://localhost") || file_url.startsWith("http://127.0.0.1"))
					return file_url;
				
				localhost_ip = appendParam(localhost_ip, "cache" + "=" + URLEncoder.encode(file_url));
			}
			
			url = appendParam(localhost_ip, "ssid" + "=" + key);
			url = appendParam(url, "pkgname" + "=" + URLEncoder.encode(connector.getPackageName()));
			
			if (null != attributelist) {
				final Iterator<Attribute> iter = attributelist.iterator();
				while (iter.hasNext()) {
					final Attribute attr = iter.next();
					final String name = attr.getKey();
					final Object data = attr.getValue();
					// Parcelable values are skipped here because they travel as intent extras in
					// open instead.
					if (null != data && false == (data instanceof Parcelable))
						url = appendParam(url, name + "=" + URLEncoder.encode(data.toString()));
				}
				// The caller's list is emptied after use, so it cannot be reused for a second URL.
				attributelist.clear();
			}
		}
		
		return url;
	}
	
	// appends a query parameter, adding '?' or '&' as needed
	private static String appendParam(String url, final String param) {
		if (null != url && null != param) {
			if (url.contains("?")) {
				// For example "a?x=1" plus "y=2" gives "a?x=1&y=2", while "a?" plus "y=2" gives
				// "a?y=2".
				if (!url.endsWith("?") && !url.endsWith("&"))
					url += "&";
			} else {
				url += "?";
			}
			
			url += param;
		}
		
		return url;
	}
	
	private void makeUrl(final AttributeList attributelist) {
		AgentLog.d("URL " + isBound());

		// Any text after " @" is split off, kept out of the rewrite, and appended again
		// afterwards.
		final String url_split[] = this.url.split(" @");

		url = url_split[0];
		
		// The URL is rewritten only when redirection is on and the binder is bound; otherwise the
		// caller's URL is kept.
		if (redirectAgent && isBound()) {
			redirected = true;
			AgentLog.d("PORT " + AgentValue.getInt(context, "A002", 0));
			// The session id is the media type name, "_", and the connector timestamp.
			url = buildUrl(url, AgentValue.getInt(context, "A002", 0), serviceType, mediaType, mediaType.name() + "_" + connector.getTimestamp(), attributelist);
		}

		if (1 < url_split.length)
			url += " @" + url_split[1];
		
		AgentLog.d("makeURL = " + url);
	}

	/**
	 * 에이전트와 연결된 내부 리소스들을 제거한다.
	 */
	protected final void closeWithIntent(final Intent intent) {
		AgentLog.d("media close " + this + ", intent " + intent);
		
		super.unbindAgent(intent);
	}

	/**
	 * 에이전트와 연결된 내부 리소스들을 제거한다.
	 */
	public void close() {
		AgentLog.d("media close " + this);
		
		super.destroy();
	}

	/**
	 * 에이전트에서 수행하고 있는 HTTP Proxy의 REST API를 호출하기 위한 URL을 제공한다.
	 * 
	 * @return HTTP Proxy를 통해 접근 가능한 URL
	 */
	public String getURL() {
		AgentLog.d("redirectAgent = " + redirectAgent + " getURL = " + url);

		return url;
	}

	/**
	 * HTTP Proxy의 Redirection 기능을 사용중인지의 여부를 판단한다.
	 * 
	 * @return HTTP Proxy의 Redirection 기능을 사용중인지의 여부
	 */
	public boolean isRedirected() {
		AgentLog.d("isRedirected " + redirected);

		return redirected;
	}

	/**
	 * 에이전트에 서비스 요청을 수행하기 위해 호출하는 메소드이다.<br>
	 * URL값을 보정해야하기 때문에 반드시 Happ에서 URL이 필요할때 호출해야 한다.<br>
	 */
	public void open() {
		AgentLog.d("media open = " + this);
		open(null, null);
	}

	/**
	 * 에이전트에 서비스 요청을 수행하기 위해 호출하는 메소드이다.<br>
	 * 특정 형식의 문자열인 서비스 URL을 넘겨받아 처리할 수 있다.<br>
	 * URL값을 보정해야하기 때문에 반드시 Happ에서 URL이 필요할때 호출해야 한다.<br>
	 * 
	 * @param url 특정 형식의 문자열인 서비스 URL
	 */
	public void open(final String url) {
		AgentLog.d("media open = " + this + " " + url);
		open(url, null);
	}

	/**
	 * 에이전트에 서비스 요청을 수행하기 위해 호출하는 메소드이다.<br>
	 * 상황에 따라 파라미터를 생성하여 처리할 수 있다.<br>
	 * URL값을 보정해야하기 때문에 반드시 Happ에서 URL이 필요할때 호출해야 한다.<br>
	 * 
	 * @param file_url 특정 형식의 문자열인 서비스 URL
	 * @param attributelist 여러 파라미터
	 */
	public void open(final String file_url, final AttributeList attributelist) {
		// The URL is stored first so that getURL returns the caller's value even when the agent is
		// off.
		this.url = file_url;
		this.redirected = false;

		boolean agent_onoff = false;

		if (Utility.isOnOff(context))
			agent_onoff = true;
		else
			agent_onoff = false;

		if (agent_onoff == false) {
			return;
		}

		// Any earlier session is torn down before a new one is started.
		close();

		Intent param = null;

		if (null != attributelist) {
			param = new Intent();
			final Iterator<Attribute> iter = attributelist.iterator();
			while (iter.hasNext()) {
				final Attribute attr = iter.next();
				final String name = attr.getKey();
				final Object data = attr.getValue();
				if (null != data) {
					// Types without a matching putExtra overload are sent as their toString text.
					if (data instanceof Boolean)
						param.putExtra(name, (Boolean) data);
					else if (data instanceof String)
						param.putExtra(name, (String) data);
					else if (data instanceof Integer)
						param.putExtra(name, (Integer) data);
					else if (data instanceof Float)
						param.putExtra(name, (Float) data);
					else if (data instanceof Double)
						param.putExtra(name, (Double) data);
					else if (data instanceof Long)
						param.putExtra(name, (Long) data);
					else if (data instanceof Parcelable)
						param.putExtra(name, (Parcelable) data);
					else
						param.putExtra(name, data.toString());
				}
			}
		}

		boolean agent_initialized = Utility.isInitialized(context);
		boolean open_flag = AgentValue.getBoolean(context, "A004", true);
		AgentLog.d("Stream Open - " + agent_initialized + " " + open_flag);

		// The agent is started only when it is initialized and flag "A004" is true, but the URL is
		// still built afterwards either way.
		if (agent_initialized == true && open_flag == true)
			super.startAgent(file_url, param);
		
		if (null != file_url)
			makeUrl(attributelist);
	}

	/**
	 * 스트리밍 처리를 위해 Listener를 추가합니다.
	 * 
	 * @param listener 리스너
	 */
	@Override
	public void setOnStreamListener(final Listener$OnStreamListener listener) {
		super.setOnStreamListener(listener);
	}
}
