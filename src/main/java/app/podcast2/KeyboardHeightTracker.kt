/*
 * Watches an activity's content view for global layout passes. On construction it takes the first
 * child of the content frame and that child's layout params, measures the status and navigation
 * bar heights, and only then registers a global layout listener built around this tracker. Its
 * state lives in public fields that the listener and other callers can read and update. release
 * must be called when the activity is done, to unregister the listener and drop the view
 * references.
 */
package app.podcast2

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.podcast.detail2.LayoutChangeListener
import com.selrelix.zenneto.ui.activities.BoraAct

class KeyboardHeightTracker(act: Activity) {

    @JvmField var listener: ImeVisibilityListener? = null
    @JvmField var lastHeight = -1
    @JvmField var statusBarHeight = -1
    @JvmField var navigationBarHeight = -1
    @JvmField var contentView: View? = null
    @JvmField var contentLayoutParams: FrameLayout.LayoutParams? = null
    var isShowingIme: Boolean = false
    @JvmField var lastImeHeight = -1

    private val globalLayoutListener: LayoutChangeListener = LayoutChangeListener(this, 1)

    init {
        contentView = act.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0)
        contentLayoutParams = contentView?.layoutParams as FrameLayout.LayoutParams?
        statusBarHeight = getStatusBarHeight2(act.resources)
        navigationBarHeight = if (BoraAct.hasNavBar(act.resources)) getNavigationBarHeight(
            act.resources
        ) else 0
        // If the navigation bar is reported absent, the real display size is compared with the
        // size available to the app. When the real size is larger in either dimension, for example
        // a real height of 2400 against a usable 2280, some system area is hidden from the app, so
        // the bar height is queried after all.
        if (navigationBarHeight <= 0) {
            val wm: WindowManager? =
                (act.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            if (null != wm) {
                val realMetrics = DisplayMetrics()
                val userMetrics = DisplayMetrics()
                var defaultDisplay: Display? = wm.defaultDisplay
                defaultDisplay?.getRealMetrics(realMetrics)
                defaultDisplay?.getMetrics(userMetrics)
                if (realMetrics.widthPixels > userMetrics.widthPixels || realMetrics.heightPixels > userMetrics.heightPixels) {
                    navigationBarHeight = getNavigationBarHeight(act.resources)
                }
            }
        }
        if (navigationBarHeight < 0) {
            navigationBarHeight = 0
        }
        // Registered last so every field is set first; with no content child, nothing is
        // registered.
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun release() {
        lastImeHeight = -1
        listener = null
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        contentView = null
        contentLayoutParams = null
    }
}
