/*
 * Listens to every activity's lifecycle once register is called and keeps a weak handle to the
 * last resumed activity, dropping it when that activity pauses. close stops listening and forgets
 * the activity.
 */
package app.device

import android.app.Activity
import android.app.Application
import android.os.Bundle
import events.EventHub
import events.Integration
import java.io.Closeable
import java.lang.ref.WeakReference

/**
 * The reporter's application module: keeps the application context and the activity in front.
 */
class ApplicationModule(val context: Application) : Integration, Closeable, Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so that keeping the module does not keep a finished activity alive; activity
     * becomes null once it is collected.
     */
    private var current: WeakReference<Activity>? = null

    /** The activity last resumed, while it is not paused. */
    val activity: Activity?
        get() = current?.get()

    /**
     * Only starts the lifecycle callbacks; the hub is not used.
     */
    override fun register(hub: EventHub) {
        context.registerActivityLifecycleCallbacks(this)
    }

    override fun close() {
        context.unregisterActivityLifecycleCallbacks(this)
        current = null
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears the handle only if the paused activity is the one held. For example, if B resumes
        // before A pauses, A's pause leaves B in place.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
