package com.lanverio.agent.sdk;

/**
 * Agent로부터 스트리밍 처리 관련 메시지를 받기 위한 Listener입니다.
 */
public interface Listener$OnStreamListener {

	/**
	 * Stream Service로부터 connect 가 완료되면 호출됩니다.
	 */
	public void onOpened();
}
