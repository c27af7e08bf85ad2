package com.lanverio.agent.sdk;

import android.content.Context;

/**
 * 업로드 서비스 요청을 위해 에이전트에 요청합니다.<br>
 * 콜백 리스너를 설정하면 에이전트에서 업로드 정보를 전달받을 수 있습니다.<br>
 * open함수 호출 시 에이전트로 서비스 요청을 합니다.<br>
 * <br>
 *
 * <pre>
 * class OnUploadListener implements Listener$OnMessageListener {
 *     <b>@Override</b>
 *     public void onMessage(final Intent intent) {
 *         // do something
 *     }
 * }
 * 
 * Upload m_upload = new Upload(this, new OnUploadListener());
 * final String message = "{\"filename\":\"Sample/share.png\",\"service\":\"dropbox\",\"token\":\"YOUR_ACCESS_TOKEN\"}";
 * m_upload.open(message);   // request upload service through agent
 *         
 * m_upload.close(); 
 * m_upload.destroy(); 
 * </pre>
 */
public final class Upload extends Media {
	/**
	 * 에이전트에 접근하기 위해 호출하는 생성자이다.
	 * 
	 * @param context context
	 * 
	 */
	public Upload(final Context context) {
		this(context, null);
	}

	/**
	 * 에이전트에 접근하기 위해 호출하는 생성자이다.
	 * 
	 * @param context context
	 * @param listener listener
	 */
	public Upload(final Context context, final Listener$OnMessageListener listener) {
		// Upload uses the constructor that sets MediaType.NONE.
		super(context, listener, Types$ServiceType.UPLOAD);
	}
	
	/**
	 * 업로드를 수행하기 위한 URL 제공
	 * 
	 * @param context context 객체
	 * @param file_url 업로드 할 파일 URL(defalut : null)
	 * 
	 * @return URL
	 */
	static public String getMediaURL(final Context context, final String file_url) {
		return getMediaURL(context, file_url, null, null);
	}
	
	/**
	 * 업로드를 수행하기 위한 URL 제공
	 * 
	 * @param context context 객체
	 * @param file_url 업로드 할 파일 URL(defalut : null)
	 * @param attribute Attribute 객체 (default : null)
	 * 
	 * @return URL
	 */
	static public String getMediaURL(final Context context, final String file_url, final Attribute attribute) {
		AttributeList attributelist = null;
		
		if (null != attribute) {
			attributelist = new AttributeList();
			attributelist.add(attribute);
		}
		
		return getMediaURL(context, file_url, attributelist);
	}
	
	/**
	 * 업로드를 수행하기 위한 URL 제공
	 * 
	 * @param context context 객체
	 * @param file_url 업로드 할 파일 URL(defalut : null)
	 * @param attributelist AttributeList 객체 (default : null)
	 * 
	 * @return URL
	 */
	static public String getMediaURL(final Context context, final String file_url, final AttributeList attributelist) {
		String url = file_url;
		
		if (null != context && null != file_url) {
			// When flag "A051" is false, or context or file_url is null, file_url is returned
			// unchanged.
			if (true == AgentValue.getBoolean(context, "A051", true)) {
				final boolean web_initialized = Web.isEnabled();
				
				// Web is enabled just for building the URL and restored after, if it was off
				// before.
				if (web_initialized == false)
					Web.initialize(context, true);

				if (null == attributelist) {
					final AttributeList attr_list = new AttributeList();
					
					attr_list.add(new Attribute("ServiceType", Types$ServiceType.UPLOAD));
					attr_list.add(new Attribute("MediaType", Types$MediaType.NONE));
					url = Web.getURL(file_url, attr_list);
				} else {					
					// The caller's list is changed: UPLOAD and NONE are appended to it, and
					// buildUrl clears lists it consumes.
					attributelist.add(new Attribute("ServiceType", Types$ServiceType.UPLOAD));
					attributelist.add(new Attribute("MediaType", Types$MediaType.NONE));
					url = Web.getURL(file_url, attributelist);
				}
				
				// restore the previous web state
				if (web_initialized == false)
					Web.initialize(context, web_initialized);
			}
		}
		
		return url;
	}
	
	static public String getMediaURL(final Context context, final String file_url, final String key, final Object value) {
		// A null key or null value means no extra attribute is sent.
		return getMediaURL(context, file_url, (null != key && null != value) ? new Attribute(key, value) : null);
	}
}
