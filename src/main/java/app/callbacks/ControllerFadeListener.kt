package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.RelativeLayout
import com.selrelix.zenneto.ui.activities.BoraPortAct

/**
 * 컨트롤러 페이드 애니메이션 리스너
 * 
 * 기능:
 * - 컨트롤러 페이드 인/아웃 애니메이션 완료 후 처리
 * - 페이드인 완료 시 닫기 버튼 표시 및 자동 숨김 예약
 * 
 * @property visible 페이드인(true) 또는 페이드아웃(false) 상태
 * @property layout 페이드 애니메이션이 적용된 RelativeLayout
 * @property activity 컨트롤러를 관리하는 BoraPortAct
 */
class ControllerFadeListener(
    private val visible: Boolean,
    private val layout: RelativeLayout,
    private val activity: BoraPortAct
) : AnimatorListenerAdapter() {

    /**
     * Alpha is pinned to its final value here so that a cancelled or interrupted fade never leaves
     * the layout half transparent.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        
        if (visible) {
            layout.alpha = 1F
            activity.binding?.controllerLayout?.closeBoraLayout?.visibility = View.VISIBLE
            // After a fade-in, hiding is scheduled 3000 ms later so the controller disappears on
            // its own unless something reschedules it.
            activity.sendHandlerMessageDelayed(activity.MODE_HIDE_CONTROLLER, 3000)
        } else {
            layout.alpha = 0F
        }
    }
}
