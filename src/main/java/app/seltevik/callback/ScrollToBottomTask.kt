/*
 * Runnable that scrolls the recycler view inside the target to its last item, but only when the
 * view is already at the bottom or force is set. Both branches apply the same rule: lists of two
 * or fewer items never scroll, an index above 5 jumps straight there, and any smaller index
 * animates.
 */
package app.seltevik.callback

import android.widget.RelativeLayout
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout
import com.selrelix.zenneto.ui.seltevik.SelteVikView

/**
 * mode 0 expects target to be a SelteVikLayout and any other mode a SelteVikView; a wrong
 * pairing fails the cast.
 */
class ScrollToBottomTask(private val target: RelativeLayout, private val force: Boolean, private val index: Int, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val layout = target as SelteVikLayout
                if (!layout.isScrolledToBottom && !force) {
                    return
                }
                // A null list skips scrolling, and size - 1 is the last adapter position.
                val adapterList = layout.gonggams
                if (adapterList != null) {
                    // index only picks the scroll style. With index 7 and 10 items,
                    // scrollToPosition(9) jumps at once; with index 3 the same list animates to 9.
                    if (index > 5) {
                        if (adapterList.size <= 2) {
                            return
                        }
                        layout.binding.recyclerview.scrollToPosition(adapterList.size - 1)
                        return
                    } else if (adapterList.size <= 2) {
                        return
                    } else {
                        layout.binding.recyclerview.smoothScrollToPosition(adapterList.size - 1)
                    }
                }
            }
            else -> {
                val logView = target as SelteVikView
                if (!logView.isScrolledToBottom && !force) {
                    return
                }
                val logList = logView.gonggams
                if (logList != null) {
                    if (index > 5) {
                        if (logList.size <= 2) {
                            return
                        }
                        logView.binding.recyclerview.scrollToPosition(logList.size - 1)
                        return
                    } else if (logList.size <= 2) {
                        return
                    } else {
                        logView.binding.recyclerview.smoothScrollToPosition(logList.size - 1)
                    }
                }
            }
        }
    }
}
