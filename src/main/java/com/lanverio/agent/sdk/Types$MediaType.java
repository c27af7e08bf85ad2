package com.lanverio.agent.sdk;

/**
 * 에이전트에 멀티미디어를 수행하기 위한 컨텐츠 타입을 정의한 것이다.
 */
public enum Types$MediaType {
	/** none */
	NONE,
	/** video */
	VIDEO,
	/** audio */
	AUDIO,
	/** data */
	DATA
}
