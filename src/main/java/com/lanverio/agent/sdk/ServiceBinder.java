package com.lanverio.agent.sdk;

import android.content.Context;

/**
 * 
 * 에이전트와 연결한다.<br>
 */
public class ServiceBinder extends Binder {

	/**
	 * @param context context
	 */
	public ServiceBinder(final Context context) {
		this(context, null);
	}

	/**
	 * @param context context
	 * @param messageListener messageListener
	 */
	public ServiceBinder(final Context context, final Listener$OnMessageListener messageListener) {
		super(context, messageListener);
		setLauncher(true);
		setService(true);
		AgentLog.d("ServiceBinder Construct context " + this.context + " this = " + this);
	}
	
	public void bindSync(){
		
		// 연결되지 않았거나 끊어졌을 때 다시 연결하기 위함
		AgentLog.d("ServiceBinder sync " + connector + " isEnabled() = " + isEnabled());
		// With no connector the binder is created from scratch; with a disconnected connector it
		// is only rebound while enabled.
		if(connector == null){
			this.setLauncher(true);
			this.setService(true);
			create();
		} else if (connector.isConnected() == false && isEnabled() == true) {
			connector.bind(true);
		}
	}

	/* (non-Javadoc)
	 * @see com.lanverio.agent.sdk.Binder#destroy()
	 */
	@Override
	public void destroy() {
		super.destroy();
		AgentLog.d("ServiceBinder Destroy context " + this.context + " this = " + this);
	}
}
