/*
 * Runs one UI task on BoraAct, chosen by the action code fixed at construction. Codes 0 and 1
 * reapply the orientation layout, 2 scrolls the two log views, and 3 adjusts the gonggam layout.
 * Codes 4 and 5 hand orientation back to the user. Code 6 stops playback and closes the activity,
 * and any other code also closes it.
 */
package app.callbacks

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.view.WindowManager
import app.radio.data.BroadcastStateStore
import logging.Logger
import com.selrelix.zenneto.ui.activities.BoraAct

/** BoraAct UI 작업 Runnable (action 값에 따라 분기) */
class DelayedActionRunnable(
    val activity: BoraAct,
    val action: Int,
) : Runnable {

    // configuration 은 사용하지 않음
    constructor(activity: BoraAct, configuration: Configuration, action: Int) : this(activity, action)

    /**
     * Codes are matched by value in run. The pairs 0/1 and 4/5 take the same branch, so either
     * code of a pair can be passed.
     */
    companion object {
        const val ACTION_APPLY_ORIENTATION      = 0  // applyOrientationLayout
        const val ACTION_APPLY_ORIENTATION_ALT  = 1  // same as ACTION_APPLY_ORIENTATION
        const val ACTION_SCROLL_BOTTOM          = 2  // gonggam log scrollToBottom
        const val ACTION_ADJUST_GONGGAM         = 3  // adjustGonggamLayout
        const val ACTION_USER_ORIENTATION       = 4  // SCREEN_ORIENTATION_USER + updateOrientationFromRotation
        const val ACTION_USER_ORIENTATION_ALT   = 5  // same as ACTION_USER_ORIENTATION
        const val ACTION_STOP_AND_FINISH        = 6  // onPlaybackStopped + finish
    }

    override fun run() {
        activity.apply {
            when (action) {
                ACTION_APPLY_ORIENTATION,
                ACTION_APPLY_ORIENTATION_ALT -> {
                    applyOrientationLayout()
                }

                ACTION_SCROLL_BOTTOM -> {
                    // The display height goes to the secondary log view only while the binding has
                    // a player view. The scrolls below run in either case.
                    binding?.playerview?.let {
                        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = wm.defaultDisplay
                        val size = Point()
                        // getSize fills size with the default display's size in pixels, and size.y
                        // is its height.
                        display.getSize(size)
                        secondaryLogView?.setDefaultHeigh(size.y)
                    }
                    Logger.debug("### scrollToBottom")
                    // Both log views scroll with the same arguments, and a null view is skipped.
                    selteVikView?.scrollToBottom(5, true)
                    secondaryLogView?.scrollToBottom(5, true)
                }

                ACTION_ADJUST_GONGGAM -> {
                    adjustGonggamLayout()
                }

                ACTION_USER_ORIENTATION -> {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
                    updateOrientationFromRotation()
                }

                ACTION_USER_ORIENTATION_ALT -> {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
                    updateOrientationFromRotation()
                }

                // Playback stops first, then the shared broadcast store is told BoraAct is no
                // longer showing, and only then does the activity close.
                ACTION_STOP_AND_FINISH -> {
                    onPlaybackStopped()
                    BroadcastStateStore.getInstance().updateShowingBora(false)
                    finishRequested = true
                    finish()
                }

                else -> {
                    // Unknown codes, for example 7 or -1, land here and close the activity without
                    // stopping playback or updating the store.
                    finishRequested = true
                    finish()
                }
            }
        }
    }
}
