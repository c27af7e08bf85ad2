/*
 * Podcast detail screen that can be dismissed by swiping, with a custom slide-in on open and
 * slide-out on close. SwipeBackHelper is driven from this activity's onCreate, onPostCreate and
 * onDestroy, in that order.
 */
package com.selrelix.zenneto.ui.activities

import android.os.Bundle
import android.os.PersistableBundle

import com.selrelix.zenneto.R
import com.jude.swipbackhelper.SwipeBackHelper

class PodCastPlayerAct : PodCastDetailAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called after super.onCreate so the helper attaches to an activity whose content
        // is already set up.
        SwipeBackHelper.onCreate(this)
        SwipeBackHelper.getCurrentPage(this)
            .setSwipeBackEnable(true) /*!< 是否支持右滑返回 */
            .setTopDownEnabled(true)
        // The 0 exit animation leaves the outgoing screen in place while this page slides over it.
        overridePendingTransition(
            R.anim.page_swipe_open_in,
            0
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        SwipeBackHelper.onDestroy(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        SwipeBackHelper.onPostCreate(this)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this close animation replaces the default transition on every
        // finish.
        overridePendingTransition(0, R.anim.page_swipe_close_out)
    }

}
