/*
 * Integer message codes for traffic between the client and the agent, grouped by direction under
 * separate base values.
 */
package com.lanverio.agent.sdk;

public class Types$Msg {
	final Types types;

	public Types$Msg(final Types types) {
		this.types = types;
	}

	/**
	 * Client codes become 1000001 to 1000003 and the server code becomes 2000001, so the two
	 * directions cannot collide.
	 */
	private static final int CLIENT_BASE = 1000000;
	public static final int CLIENT_REGISTER = CLIENT_BASE + 1;
	public static final int CLIENT_UNREGISTER = CLIENT_BASE + 2;
	public static final int CLIENT_MESSAGE = CLIENT_BASE + 3;

	private static final int SERVER_BASE = 2000000;
	public static final int SERVER_MESSAGE = SERVER_BASE + 1;
}
