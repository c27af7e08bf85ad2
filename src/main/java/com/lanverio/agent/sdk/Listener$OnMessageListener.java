package com.lanverio.agent.sdk;

import android.content.Intent;

/**
 * Agent로부터 받은 메시지를 처리하기 위한 Listener입니다.
 */
public interface Listener$OnMessageListener {
	/**
	 * 메시지를 처리합니다.
	 * 
	 * @param intent 에이전트가 보낸 Intent
	 */
	public void onMessage(final Intent intent);
}
