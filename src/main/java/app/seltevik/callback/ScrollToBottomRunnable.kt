package app.seltevik.callback

import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import kotlin.jvm.internal.Ref

/**
 * Scrolls one of the two log views to the bottom: mode 0 uses selteVikView, and any other mode
 * uses secondaryLogView.
 */
class ScrollToBottomRunnable(
    private val scrollToEnd: Boolean,
    private val scrolledFlag: Ref.BooleanRef,
    private val activity: SelteVikActivity,
    private val scrollOffset: Ref.IntRef,
    private val mode: Int
) : Runnable {
    override fun run() {
        when(mode){
            0 -> {
                // scrollToEnd can only set the shared flag to true, never clear it, and the change
                // is visible to other holders of the same BooleanRef.
                if (scrollToEnd) {
                    // if scrollToEnd: UI메세지 컨테이너에 최하단을 표시한다
                    scrolledFlag.element = true
                }
                // Offset and flag are read when the task runs, not when it is built, so later
                // changes to the refs apply.
                activity.selteVikView?.scrollToBottom(scrollOffset.element, scrolledFlag.element)
                Unit
            }
        else -> {
            if (scrollToEnd) {
                // if scrollToEnd: UI메세지 컨테이너에 최하단을 표시한다
                scrolledFlag.element = true
            }
            activity.secondaryLogView?.scrollToBottom(scrollOffset.element, scrolledFlag.element)
            Unit
        }
        }

    }

}
