/*
 * Shared constants for reaching the agent: the content provider URI, the package and service names
 * and action strings used for binding and broadcasts, localhost prefixes, and keys for agent info
 * values.
 */
package com.lanverio.agent.sdk;

import android.net.Uri;

public final class Types {
	public static final String TAG = "APAgentSDK";
	public static final String[] EMBED_APP_PACKAGE_NAME = { "com.sktelecom.hoppin.mobile" };

	// used for ContentProvider on everywhere
	public static final String AUTHORITY = "com.lanverio.mao.agent.contentprovider";
	public static final String BASE_PATH = "db";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

	// used for bind on everywhere
	public static final String PACKAGE_NAME = "com.lanverio.mao.agent";
	public static final String SERVICE_NAME = "com.lanverio.mao.service.Agent";
	/**
	 * The action is built from two pieces into "lanverio.intent.action.AGENT2".
	 */
	public static final String SERVICE_INTENT = "lanverio." + "intent.action.AGENT2";

	// used for BroadcastReceiver on everywhere
	public static final String BROADCAST_PARAMETER = "lanverio." + "intent.action.AGENT2.BROADCAST_PARAMETER";

	/**
	 * Media.buildUrl checks the same two prefixes to return a URL unchanged when it already points
	 * at the agent.
	 */
	public static final String LOCALHOST = "http://localhost";
	public static final String LOCALHOST_IP = "http://127.0.0.1";

	public static final String PACKAGE_ACTIVITY = "com.lanverio.mao.activity.AgentMainActivity";

	public static final int AGENT_VERSION = 30032;

	/**
	 * Key names for agent info values, such as whether the agent is enabled, its port, the
	 * redirect setting and the stream-open flag.
	 */
	public static final String KEY_INFO_ENABLED = "enabled";
	public static final String KEY_INFO_AGREED = "agreed";
	public static final String KEY_INFO_BBSURPPORTED = "bbsupported";
	public static final String KEY_INFO_RELEASE_TYPE = "release_type";
	public static final String KEY_INFO_COMMERCIAL = "commercial";
	public static final String KEY_INFO_PORT = "port";
	public static final String KEY_INFO_REDIRECT = "redirect";
	public static final String KEY_INFO_POLICYCHANGED = "policychanged";
	public static final String KEY_INFO_STREAM_OPEN = "stream_open";
}
