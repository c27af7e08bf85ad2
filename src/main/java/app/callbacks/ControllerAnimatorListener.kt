/*
 * Finishes a controller show or hide animation by setting the controller layout's final alpha, and
 * in portrait also shows or hides the close layout. After a show it queues MSG_HIDE_CONTROLLER
 * 3000 ms later, so the controller hides itself again.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.view.View
import com.selrelix.zenneto.ui.activities.BoraAct

/** 컨트롤러 show/hide 애니메이션 종료 UI 조작 콜백 */
class ControllerAnimatorListener(
    val activity: BoraAct,
    val show: Boolean,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.apply {
            // Orientation is read when the animation ends, not when it starts, so a rotation
            // during the animation decides whether the close layout is changed.
            val orientation = resources.configuration.orientation
            if (show) {
                binding?.let {
                    it.boraControllerLayout?.controllerLayout?.alpha = 1f
                }
                // Every completed show queues one more hide request. In landscape the close layout
                // is left as it is in both branches.
                sendHandlerMessageDelayed(MSG_HIDE_CONTROLLER, 3000)
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding?.let {
                        it.boraControllerLayout?.closeLayout?.visibility = View.VISIBLE
                    }
                }
            } else {
                binding?.let {
                    it.boraControllerLayout?.controllerLayout?.alpha = 0f
                }
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding?.let {
                        it.boraControllerLayout?.closeLayout?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
