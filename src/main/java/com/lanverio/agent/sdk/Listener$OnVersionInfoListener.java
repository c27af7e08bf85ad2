package com.lanverio.agent.sdk;

/**
 * Agent의 버전 정보를 전 달받기 위한 Listener 입니다.
 */
public interface Listener$OnVersionInfoListener {

    /**
     * Agent 버전 정보가 변경된 시점에 호출됩니다.
     * 
     * @param oldVersion 변경 전 버전 문자열
     * @param newVersion 변경 후 버전 문자열
     */
	public void onVersionUpdated(final String oldVersion, final String newVersion);
	
	/**
     * Agent 버전 정보가 맞지 않을때 호출됩니다.
     * 
     * @param sdkVersion SDK 버전 문자열
     * @param agentVersion Agent 버전 문자열
     */
	public void onSdkVersionMismatch(final String sdkVersion, final String agentVersion);
}
