/*
 * Calls the manager's log send on the given looper when message 1001 arrives; other codes are
 * ignored.
 */
package app.playback

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 스트리밍 로그 전송을 위한 Handler
 */
class StreamingLogHandler(
    private val manager: StreamingLogManager,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (msg.what == 1001) {
            manager.sendStreamingLogInternal()
        }
    }
}
