/*
 * Callback that receives an integer state when the agent disconnects.
 */
package com.lanverio.agent.sdk;

public interface Listener$OnStatusListener {
	public void onDisconnected(final int state);
}
