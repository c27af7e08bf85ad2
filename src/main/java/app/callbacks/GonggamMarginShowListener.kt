/*
 * Ends the show animation of the gonggam margin view by setting its alpha to 1. Visibility is left
 * unchanged, so a view set to GONE stays GONE here.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.selrelix.zenneto.ui.activities.BoraAct

/** 공감 레이아웃 좌우 margin 표시 애니메이션 종료 콜백 */
class GonggamMarginShowListener(val activity: BoraAct) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.apply {
            binding?.let {
                it.boraControllerLayout?.vControllerGonggamMargin?.alpha = 1f
            }
        }
    }
}
