/*
 * Ends the hide animation of the gonggam margin view. It sets the view fully transparent and then
 * sets it to GONE, so the view takes no layout space afterwards.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.selrelix.zenneto.ui.activities.BoraAct

/** 공감 레이아웃 좌우 margin 숨김 애니메이션 종료 콜백 */
class GonggamMarginHideListener(val activity: BoraAct) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.apply {
            binding?.let {
                it.boraControllerLayout?.vControllerGonggamMargin?.alpha = 0f
            }
            binding?.let {
                it.boraControllerLayout?.vControllerGonggamMargin?.visibility = View.GONE
            }
        }
    }
}
