// Stand-in for SwipeBackHelper (a swipe-to-close gesture library, not served by any reachable registry): it keeps
// each activity's page and its settings from onCreate to onDestroy; no gesture closes the screen here.
package com.jude.swipbackhelper

import android.app.Activity

object SwipeBackHelper {
    private val pages = HashMap<Activity, SwipeBackPage>()

    @JvmStatic
    fun onCreate(activity: Activity) {
        pages[activity] = SwipeBackPage(activity)
    }

    @JvmStatic
    fun onPostCreate(activity: Activity) {}

    @JvmStatic
    fun onDestroy(activity: Activity) {
        pages.remove(activity)
    }

    @JvmStatic
    fun getCurrentPage(activity: Activity): SwipeBackPage =
        pages[activity] ?: throw IllegalStateException("SwipeBackHelper.onCreate was not called for $activity")
}

class SwipeBackPage(val activity: Activity) {
    var swipeBackEnabled = false
        private set
    var topDownEnabled = false
        private set

    fun setSwipeBackEnable(enable: Boolean): SwipeBackPage = apply { swipeBackEnabled = enable }

    fun setTopDownEnabled(enable: Boolean): SwipeBackPage = apply { topDownEnabled = enable }
}
