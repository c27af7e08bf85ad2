package com.lanverio.agent.sdk;

import android.content.Context;

/**
 * 비디오 스트리밍 서비스를 사용하기 위한 클래스이다.
 */
public final class StreamVideo extends Stream {
	public StreamVideo(final Context context) {
		this(context, null);
	}

	public StreamVideo(final Context context, final Listener$OnMessageListener listener) {
		super(context, listener, Types$MediaType.VIDEO);
		AgentLog.d("StreamVideo Construct " + context);
	}

	/**
	 * 스트리밍 서비스를 사용하기 위해 URL을 제공하는 함수이다.
	 * 
	 * @param context context
	 *            
	 * @param url
	 *            미디어 파일 경로 또는 URL
	 * @return 에이전트 URL
	 */
	static public String getMediaURL(final Context context, final String url) {
		return getMediaURL(context, url, null, null);
	}

	/**
	 * 스트리밍 서비스를 사용하기 위해 URL을 제공하는 함수이다.
	 * 
	 * @param context context
	 *            
	 * @param url
	 *            미디어 파일 경로 또는 URL
	 * @param attribute
	 *            Attribute 객체
	 * @return 에이전트 URL
	 * @see Attribute
	 */
	static public String getMediaURL(final Context context, final String url, final Attribute attribute) {		
		AttributeList attributelist = null;
		
		if (null != attribute) {
			attributelist = new AttributeList();
			attributelist.add(attribute);
		}
		
		return getMediaURL(context, url, attributelist);
	}

	/**
	 * 스트리밍 서비스를 사용하기 위해 URL을 제공하는 함수이다.
	 * 
	 * @param context context
	 *            
	 * @param url
	 *            미디어 파일 경로 또는 URL
	 * @param attributelist
	 *            Attribute객체 Array
	 * @return 에이전트 URL
	 * @see Attribute
	 */
	static public String getMediaURL(final Context context, final String url, final AttributeList attributelist) {
		String str = url;
		
		// There is no null check on context or url here, unlike the other getMediaURL variants.
		if (true == AgentValue.getBoolean(context, "A051", true)) {
			final boolean web_initialized = Web.isEnabled();
			
			if (web_initialized == false)
				Web.initialize(context, true);
			
			if (null == attributelist) {
				final AttributeList attr_list = new AttributeList();
				
				attr_list.add(new Attribute("ServiceType", Types$ServiceType.STREAM));
				attr_list.add(new Attribute("MediaType", Types$MediaType.VIDEO));
				str = Web.getURL(url, attr_list);
			} else {					
				// The caller's list is changed: the STREAM/VIDEO attributes are appended to it.
				attributelist.add(new Attribute("ServiceType", Types$ServiceType.STREAM));
				attributelist.add(new Attribute("MediaType", Types$MediaType.VIDEO));
				str = Web.getURL(url, attributelist);
			}
			
			// restore the previous web state
			if (web_initialized == false)
				Web.initialize(context, web_initialized);
		}
		
		return str;
	}

	static public String getMediaURL(final Context context, final String url, final String key, final Object value) {
		// A null key or null value means no extra attribute is sent.
		return getMediaURL(context, url, (null != key && null != value) ? new Attribute(key, value) : null);
	}
}
