package app.seltevik.callback

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout

/**
 * Forwards every message to the owning layout after the base handler, so all message logic stays
 * in SelteVikLayout.
 */
class LogMessageHandler(private val owner: SelteVikLayout, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        owner.handleMessage(msg)
    }
}
