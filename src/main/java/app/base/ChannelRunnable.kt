package app.base

import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.activities.MainAct

/**
 * Opens the menu tab on the page that a finished screen asked for ("next"), such as the My page's
 * recent plays or subscriptions.
 */
class ChannelRunnable(private val act: MainAct, private val next: String, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0 && !act.isFinishing) {
            act.onGoMenu(next, BroadcastStateStore.getInstance().currentPage ?: "")
        }
    }
}
