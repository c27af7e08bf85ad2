/*
 * Static logging facade over android.util.Log with the fixed tag "APAgentSDK"; each method writes
 * only when enable is true and exportType is not COMMERCIAL, so with the defaults nothing is
 * logged.
 */
package com.lanverio.agent.sdk;

import android.util.Log;

import com.lanverio.agent.sdk.Types.ExportType;

public final class AgentLog {
	public static final String TAG = "APAgentSDK";
	/**
	 * Both gates are mutable public statics read on every call, so logging can be switched on
	 * while running.
	 */
	public static ExportType exportType = ExportType.COMMERCIAL;
	public static boolean enable = false;
	
	public static final void d(String msg) {
		if (enable && exportType != ExportType.COMMERCIAL) {
			Log.d(TAG, msg);
		}
	}

	public static final void e(String msg) {
		if (enable && exportType != ExportType.COMMERCIAL) {
			Log.e(TAG, msg);
		}
	}
	
	public static final void e(String message, Throwable t) {
		if (enable && exportType != ExportType.COMMERCIAL) {
			// The stack trace is appended on its own line after the message.
			String msg = message + "\n" + Log.getStackTraceString(t);
			Log.e(TAG, msg);
		}
	}

	public static final void e(Throwable t) {
		if (enable && exportType != ExportType.COMMERCIAL) {
			Log.e(TAG, Log.getStackTraceString(t));
		}
	}

	public static final void i(String msg) {
		if (enable && exportType != ExportType.COMMERCIAL) {
			Log.i(TAG, msg);
		}
	}
	
	public static final void v(String msg) {
		if (enable && exportType != ExportType.COMMERCIAL) {
			Log.v(TAG, msg);
		}
	}

	public static final void w(String msg) {
		if (enable && exportType != ExportType.COMMERCIAL) {
			Log.w(TAG, msg);
		}
	}
}
