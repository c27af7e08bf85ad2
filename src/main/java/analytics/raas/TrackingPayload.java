/*
 * Holds one finished tracking JSON string and posts it to the logging endpoint as the form field
 * "json".
 */
package analytics.raas;

import app.playlist.NetworkUtil;

import logging.Logger;

import java.util.HashMap;

public final class TrackingPayload {
	/**
	 * Type codes given to TrackingBuilder; BEHAVIOR, LISTENING and ALTAD select layouts in
	 * setTrackingData.
	 */
	public static final int BEHAVIOR = 0;
	public static final int LISTENING = 1;
	public static final int ALTAD = 2;
	public static final int EMPTY = 3;

	public String json;

	public void send() {
		Logger.info(">> RAAS send() : %s <<", json);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("json", json);
		new NetworkUtil().downloadStringPostType("https://log.tracking.example/app.playlog", param, null, false);
	}

	@Override
	public String toString() {
		// Returns null until json has been set.
		return json;
	}

	public void send(boolean background) {
		Logger.info("     >> send() : %s <<", json);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("json", json);
		// Same request as send(), with the background flag passed to NetworkUtil.
		new NetworkUtil().downloadStringPostType("https://log.tracking.example/app.playlog", param, null, false, background);
	}
}
