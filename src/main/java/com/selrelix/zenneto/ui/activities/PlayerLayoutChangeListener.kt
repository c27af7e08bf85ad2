package com.selrelix.zenneto.ui.activities

import android.view.View

/**
 * When the portrait video screen's layout changes size, the player is fitted again on the
 * handler (kind 2, the only one the screen registers), so the fitting runs after this layout pass.
 */
class PlayerLayoutChangeListener(private val activity: BoraPortAct, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            activity.changeMode(activity.MODE_ADJUST_LAYOUT)
        }
    }
}
