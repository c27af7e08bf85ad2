package com.google.android.exoplayer2.audio

import android.view.View
import app.callbacks.GonggamMarginShowListener
import com.selrelix.zenneto.ui.activities.BoraAct

/**
 * Runnable that picks one of several actions by kind, applying the boolean fadeIn to the object activity; activity must
 * be of the type its branch casts to, or run throws ClassCastException.
 */
class GonggamMarginShowTask(
    @JvmField val kind: Int,
    @JvmField val activity: Any,
    @JvmField val fadeIn: Boolean,
) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val act = activity as BoraAct
                // Read before any view change; the gonggam layout gets half of this width in both
                // branches, e.g. 1080 gives 540.
                val width = act.rootlayout!!.measuredWidth

                act.binding?.boraControllerLayout?.vControllerGonggamMargin?.visibility = View.VISIBLE

                // Shows the gonggam controller at half the root width, fading it in when the flag is set
                if (fadeIn) {
                    val boraView = act.binding?.boraControllerLayout?.boraControllerGonggamLayout
                    if (boraView != null) {
                        // Alpha starts at 0 before the view becomes visible, so the 200 ms fade
                        // starts from fully transparent.
                        boraView.alpha = 0f
                        val params = boraView.layoutParams
                        if (params != null) {
                            params.width = width / 2
                        }
                        boraView.visibility = View.VISIBLE
                        boraView.animate()
                            .alpha(1f)
                            .setDuration(200)
                            .setListener(GonggamMarginShowListener(act))
                    }
                } else {
                    // Without the flag the same half width is set and the view is shown at once,
                    // with no fade or listener.
                    val boraView = act.binding?.boraControllerLayout?.boraControllerGonggamLayout
                    if (boraView != null) {
                        val params = boraView.layoutParams
                        if (params != null) {
                            params.width = width / 2
                        }
                    }
                    val boraViewShow = act.binding?.boraControllerLayout?.boraControllerGonggamLayout
                    if (boraViewShow != null) {
                        boraViewShow.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
