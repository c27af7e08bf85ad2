/*
 * Deprecated agent connection that only switches the binder into launcher mode when built;
 * everything else comes from the binder.
 */
package com.lanverio.agent.sdk;

import android.content.Context;

/**
 * 런처 모드로 에이전트와 연결합니다.
 */
@Deprecated
public class Launcher extends Binder {
	public Launcher(final Context context) {
		this(context, null);
	}

	public Launcher(final Context context, final Listener$OnMessageListener listener) {
		// Launcher mode is set after the superclass constructor, so it is in place before create
		// or destroy is called.
		super(context, listener);
		setLauncher(true);
	}

	/* (non-Javadoc)
	 * @see com.lanverio.agent.sdk.Binder#destroy()
	 */
	@Override
	public void destroy() {
		super.destroy();
	}
}
