package app.seltevik.callback

import android.view.ViewTreeObserver
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout
import com.selrelix.zenneto.ui.seltevik.SelteVikView

/**
 * Pre-draw hook of the comment log views: kind 1 checks a SelteVikLayout, any other kind schedules
 * the DJ message update of a SelteVikView. The drawing always goes on.
 */
class GonggamPreDrawListener(private val target: Any, private val kind: Int) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        when (kind) {
            1 -> (target as SelteVikLayout).onPreDrawCheck()
            else -> SelteVikView.handlePreDraw(target as SelteVikView)
        }
        return true
    }
}
