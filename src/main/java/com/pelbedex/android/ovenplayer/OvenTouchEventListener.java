package com.pelbedex.android.ovenplayer;

import android.view.MotionEvent;

/**
 * Empty callback invoked when a touch event has occurred; never consumes the event.
 */
public class OvenTouchEventListener implements AMLibTouchEvent {
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		return false;
	}
}
