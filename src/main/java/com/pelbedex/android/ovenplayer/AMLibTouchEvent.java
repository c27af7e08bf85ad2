/*
 * Callback that receives a MotionEvent and returns a boolean result.
 */
package com.pelbedex.android.ovenplayer;

import android.view.MotionEvent;

public interface AMLibTouchEvent
{
	abstract public boolean onTouchEvent( MotionEvent ev ) ;
}
