package com.lanverio.agent.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * 다운로드 서비스 제공을 위해 에이전트에 요청합니다.<br>
 * 콜백 리스너를 설정하면 에이전트에서 다운로드 정보를 전달받을 수 있습니다.<br>
 * open함수 호출 시 에이전트로 서비스 요청을 합니다.<br>
 * 이때 \'http://localhost:port/DOWNLOAD/DATA/media.mp4 file_url\'과 같은 URL을 생성해서 다운로드 프로그램에서 접근하도록 합니다.<br>
 * <br>
 * 다운로드가 시작되면 에이전트로 상태정보를 전달합니다.<br>
 * 다운로드 상태정보를 아래와 같이 제공합니다.<br>
 * <br>
 * AGENT_DOWNLOAD_STATE_STARTED // 다운로드 시작<br>
 * AGENT_DOWNLOAD_STATE_CANCELED // 다운로드 취소<br>
 * AGENT_DOWNLOAD_STATE_PAUSED_BYNET // 파일 리다이렉션 일시중지<br>
 * AGENT_DOWNLOAD_STATE_PAUSED_BYUSER // 다운로드 일시중지<br>
 * AGENT_DOWNLOAD_STATE_FINISHED // 다운로드 완료<br>
 *
 * <pre>
 * Download m_download = new Download(this);
 * final String message = "{\"url\":\"FILE_URL\"}";
 * final String file_url = m_download.getURL(); // you can open external application with this URL
 * 
 * m_download.open(message); // request download service through agent
 * 
 * m_download.close();  // close movie file 
 * m_download.destroy(); 
 * </pre>
 */
public final class Download extends Media {
	/**
	 * 기본 상태로 인터넷 연결상태에 관계 없이 다운로드를 수행합니다.
	 */
	public static final int MODE_NORMAL = 0;
	/**
	 * 와이파이에서만 다운로드를 수행합니다.
	 */
	public static final int MODE_WIFIONLY = 1;
	/**
	 * 부스팅 기능을 이용해 다운로드를 수행합니다.
	 */
	public static final int MODE_BOOST = 2;

	/**
	 * @param context context
	 */
	public Download(final Context context) {
		this(context, null);
	}

	/**
	 * 
	 * @param context context
	 * @param listener listener
	 */
	public Download(final Context context, final Listener$OnMessageListener listener) {
		super(context, listener, Types$ServiceType.DOWNLOAD, Types$MediaType.DATA);
	}

	/**
	 * Sends the state only while a connector exists; before the agent is bound or after teardown
	 * the call is silently dropped.
	 */
	private void sendState(final Types$DownloadState state) {
		if (null != connector) {
			final Intent intent = new Intent();
			intent.putExtra(Types$Extra.AGENT_DOWNLOAD_STATE.name(), state);
			AgentLog.d("Binder set state = " + state.name());
			connector.sendMessage(Types$Msg.CLIENT_MESSAGE, intent);
		}
	}

	/**
	 * 다운로드를 수행하기 위한 URL 제공
	 * 
	 * @param context 		context 객체
	 * @param file_url	다운로드한 파일 URL(defalut : null)
	 * 
	 * @return URL
	 */
	static public String getMediaURL(final Context context, final String file_url) {
		return getMediaURL(context, file_url, null, null);
	}

	/**
	 * 다운로드를 수행하기 위한 URL 제공
	 * 
	 * @param context 		context 객체
	 * @param file_url	다운로드한 파일 URL(defalut : null)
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
	 * 다운로드를 수행하기 위한 URL 제공
	 * 
	 * @param context 		context 객체
	 * @param file_url	다운로드한 파일 URL(defalut : null)
	 * @param attributelist AttributeList 객체 (default : null)
	 * 
	 * @return URL
	 */
	static public String getMediaURL(final Context context, final String file_url, final AttributeList attributelist) {
		String url = file_url;
		
		if (null != context && null != file_url) {
			// When flag "A051" is false, or context or file_url is null, the caller gets file_url
			// back unchanged.
			if (true == AgentValue.getBoolean(context, "A051", true)) {
				final boolean web_initialized = Web.isEnabled();
				
				// Web is switched on only for the length of this call if it was off, so the URL
				// can be built without leaving it enabled.
				if (web_initialized == false)
					Web.initialize(context, true);
				
				if (null == attributelist) {
					final AttributeList list = new AttributeList();
					
					list.add(new Attribute("ServiceType", Types$ServiceType.DOWNLOAD));
					list.add(new Attribute("MediaType", Types$MediaType.DATA));
					url = Web.getURL(file_url, list);
				} else {					
					// A caller-supplied list is modified here: ServiceType and MediaType are
					// appended to it, so reusing the same list across calls adds them again.
					attributelist.add(new Attribute("ServiceType", Types$ServiceType.DOWNLOAD));
					attributelist.add(new Attribute("MediaType", Types$MediaType.DATA));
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
		// A pair with a null key or null value is dropped and the URL is built with no extra
		// attribute.
		return getMediaURL(context, file_url, (null != key && null != value) ? new Attribute(key, value) : null);
	}

	/**
	 * 다운로드를 중지한다.
	 */
	public final void cancel() {
		AgentLog.d("cancelDownload");
		sendState(Types$DownloadState.CANCELED);
	}

	/**
	 * 에이전트와 연결된 내부 리소스들을 제거한다.
	 */
	public final void close(boolean isParsingSuccess) {
		AgentLog.d("close = " + isParsingSuccess);
		
		Intent intent;
		// A successful parse reports PAUSED_BYNET and a failed one PAUSED_BYUSER, and the state
		// goes to the agent inside the unbind intent.
		if (true == isParsingSuccess) {
			intent = new Intent();
			intent.putExtra(Types$Extra.AGENT_DOWNLOAD_STATE.name(), Types$DownloadState.PAUSED_BYNET);
		} else {
			intent = new Intent();
			intent.putExtra(Types$Extra.AGENT_DOWNLOAD_STATE.name(), Types$DownloadState.PAUSED_BYUSER);
		}

		super.closeWithIntent(intent);
	}

	/**
	 * 다운로드가 완료되었음을 알린다.
	 */
	public final void finish() {
		AgentLog.d("finishDownload");
		sendState(Types$DownloadState.FINISHED);
	}

	/**
	 * 다운로드가 시작되었음을 알린다.
	 */
	public final void start() {
		AgentLog.d("startDownload");
		sendState(Types$DownloadState.STARTED);
	}
}
