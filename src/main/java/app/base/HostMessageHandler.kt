/*
 * Handler bound to the given looper that passes each message to the host activity's
 * onHandleMessage after the base handling.
 */
package app.base

import android.os.Handler
import android.os.Looper
import android.os.Message

class HostMessageHandler(
    private val host: BaseActivity,
    looper: Looper,
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        host.onHandleMessage(msg)
    }
}
