/*
 * Tracks whether the app is in the foreground by counting started activities, and tells registered
 * listeners only when the combined background state actually changes. The host must forward the
 * activity start and stop events to onActivityStarted and onActivityStopped; setEnabled can force
 * the background state on its own. The state is true when the tracker is disabled or when no
 * activity is started.
 */
package app.device

import android.app.Activity
import visibility.VisibilityCallback
import java.util.concurrent.CopyOnWriteArrayList

internal object ForegroundTracker {

    private val backgroundListeners = CopyOnWriteArrayList<VisibilityCallback>()
    private var isStarted = false
    private var activityCount = 0
    /**
     * Starts as background, so the first started activity switches it to foreground and notifies
     * listeners with false.
     */
    private var isBackground = true
    private var isEnabled = true

    fun addListener(listener: VisibilityCallback) {
        backgroundListeners.add(listener)
    }

    fun removeListener(listener: VisibilityCallback) {
        backgroundListeners.remove(listener)
    }

    fun isForeground(): Boolean {
        return !isBackground
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
        updateBackgroundState()
    }

    fun onActivityStarted(activity: Activity) {
        activityCount++
        if (!isStarted && activityCount == 1) {
            isStarted = true
            updateBackgroundState()
        }
    }

    fun onActivityStopped(activity: Activity) {
        if (activityCount > 0) {
            activityCount--
        }
        // When an activity stops for a configuration change, isStarted stays true even if the
        // count reaches zero. The recreated activity then brings the count back to 1 without any
        // background notification in between.
        if (isStarted && activityCount == 0 && !activity.isChangingConfigurations) {
            isStarted = false
            updateBackgroundState()
        }
    }

    fun updateBackgroundState() {
        // For example, setEnabled(false) while an activity is visible gives true here, and
        // listeners receive true even though the activity is still started.
        val newBackgroundState = !isEnabled || !isStarted
        if (newBackgroundState != isBackground) {
            isBackground = newBackgroundState
            notifyBackgroundStateChanged(isBackground)
        }
    }

    fun notifyBackgroundStateChanged(isBackground: Boolean) {
        for (listener in backgroundListeners) {
            listener.onBackgroundStateChanged(isBackground)
        }
    }
}
