/*
 * Keeps one main-looper HandlerScheduler that uses asynchronous messages, created when the class
 * loads.
 */
package app.schedulers.android;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadSchedulerHolder {
	public static final HandlerScheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
}
