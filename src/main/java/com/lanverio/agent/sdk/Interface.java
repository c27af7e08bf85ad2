/*
 * Client for the agent's interface service with no media type; create() starts the agent without a
 * URL or parameters.
 */
package com.lanverio.agent.sdk;

import android.content.Context;

/**
 * 
 * @hide
 */
public final class Interface extends Client {
	public Interface(final Context context) {
		this(context, null);
	}

	public Interface(final Context context, final Listener$OnMessageListener listener) {
		super(context, listener, Types$ServiceType.INTERFACE, Types$MediaType.NONE, false);
	}

	public final void create() {
		super.startAgent(null, null);
	}
}
