package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.selrelix.zenneto.ui.activities.BoraPortAct

/** 공감 레이아웃 페이드인 종료 콜백: alpha is pinned to 1 so an interrupted fade never leaves it half transparent. */
class GonggamFadeInListener(val activity: BoraPortAct) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding?.gonggamLayout?.alpha = 1f
    }
}
