/*
 * Opens PodCastDetailAct with slide animations and swipe-to-close. It forwards the activity's
 * create, post-create and destroy steps to SwipeBackHelper.
 */
package com.selrelix.zenneto.ui.podcast

import android.os.Bundle
import android.os.PersistableBundle
import com.selrelix.zenneto.R
import com.jude.swipbackhelper.SwipeBackHelper

class PodCastPlayerAct : PodCastDetailAct() {
    override fun finish() {
        super.finish()
        // This runs after super.finish(), so the exit slide replaces the default exit animation.
        overridePendingTransition(0, R.anim.slide_out_right_min)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SwipeBackHelper.onCreate(this)
        // Turns on swipe-back for this activity, with top-down enabled as well.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true).setTopDownEnabled(true)
        overridePendingTransition(R.anim.slide_in_right, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        SwipeBackHelper.onDestroy(this)
    }

    override fun onPostCreate(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?,
    ) {
        // This overload only forwards. SwipeBackHelper is connected only in the one-argument
        // onPostCreate.
        super.onPostCreate(savedInstanceState, persistentState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        SwipeBackHelper.onPostCreate(this)
    }
}
