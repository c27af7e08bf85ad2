/*
 * No-op log listener that drops every line passed to onLog.
 */
package com.pelbedex.android.ovenplayer;

public class OvenLogListener implements AMLibLog {
	@Override
	public void onLog(OvenMdiaController mp, int level, String log) {
	}
}
