/*
 * Binder subclass that calls setLauncher(true) when constructed and logs construction and
 * destruction, with its context and instance, through AgentLog.
 */
package com.lanverio.agent.sdk;

import android.content.Context;

import com.lanverio.agent.sdk.Listener.OnMessageListener;

public class AgentBinder extends Binder {
	
	public AgentBinder(Context context) {
		// Delegates with a null message listener.
		this(context, null);
	}

	public AgentBinder(Context context, OnMessageListener listener) {
		super(context, listener);
		setLauncher(true);
		AgentLog.d("AgentBinder Construct context " + super.context + " this = " + this);
	}

	@Override
	public void destroy() {
		super.destroy();
		AgentLog.d("AgentBinder Destroy context " + super.context + " this = " + this);
	}

}
