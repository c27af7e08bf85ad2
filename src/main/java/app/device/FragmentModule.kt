/*
 * Reports fragment lifecycle steps as navigation breadcrumbs. Once register stores the hub, the
 * module listens to activity lifecycles. It attaches one shared set of fragment callbacks to each
 * FragmentActivity when that activity is created, and removes them when the activity is destroyed.
 * Each step is passed to record, which drops any state in the ignored set and adds the breadcrumb
 * to the hub. close stops the activity callbacks and drops the hub, so later steps record nothing.
 */
package app.device

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import events.Breadcrumb
import events.EventHub
import events.Integration
import lifecycle.FragmentLifecycleState
import lifecycle.FragmentLifecycleState.*
import java.io.Closeable

/**
 * The reporter's fragment module: leaves a breadcrumb on the hub at each step of a fragment's
 * lifecycle in every fragment activity, except the states it is told to ignore.
 */
class FragmentModule(private val application: Application) : Integration, Closeable, Application.ActivityLifecycleCallbacks {
    private var hub: EventHub? = null
    /**
     * Volatile, so a set made on any thread is seen by the lifecycle callbacks that read it. The
     * whole set is replaced at once rather than changed in place.
     */
    @Volatile
    private var ignoredStates: Set<FragmentLifecycleState> = emptySet()

    fun setIgnoreFragmentLifecycleStates(states: Set<FragmentLifecycleState>) {
        ignoredStates = states
    }

    /**
     * One object is shared by every activity's fragment manager. Only the steps overridden here
     * produce breadcrumbs.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) = record(f, ATTACHED)
        override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) = record(f, SAVE_INSTANCE_STATE)
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) = record(f, VIEW_CREATED)
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = record(f, STARTED)
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = record(f, RESUMED)
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = record(f, PAUSED)
        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) = record(f, STOPPED)
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) = record(f, VIEW_DESTROYED)
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) = record(f, DETACHED)
    }

    override fun register(hub: EventHub) {
        this.hub = hub
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun close() {
        application.unregisterActivityLifecycleCallbacks(this)
        hub = null
    }

    private fun record(fragment: Fragment, state: FragmentLifecycleState) {
        if (state in ignoredStates) return
        // For example, a resumed fragment of class HomeFragment gives screen "HomeFragment" and
        // state "RESUMED". When there is no hub, before register or after close, nothing is
        // recorded.
        hub?.addBreadcrumb(
            Breadcrumb("navigation", "fragment.lifecycle", mapOf("screen" to fragment.javaClass.simpleName, "state" to state.name)),
        )
    }

    /**
     * The true flag also reports fragments nested inside other fragments. An activity that is not
     * a FragmentActivity is skipped.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    /**
     * Removes the shared callbacks from this activity's manager so the destroyed activity's
     * manager is no longer watched.
     */
    override fun onActivityDestroyed(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
