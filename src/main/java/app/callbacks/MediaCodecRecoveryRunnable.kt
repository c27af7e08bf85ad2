package app.callbacks

import logging.Logger

/**
 * Restarts the video after its decoder crashed, by fetching the stream address again; past the
 * host's retry limit the retry popup is shown instead. The kind is the error class the listener
 * passes on (8: a MediaCodec crash).
 */
class MediaCodecRecoveryRunnable(private val listener: PlayerEventListener, private val kind: Int) : Runnable {
    override fun run() {
        val host = listener.host
        if (host.isFinishing) return
        host.recoveryCount++
        Logger.warning("     >> [보라!] decoder recovery $kind, attempt ${host.recoveryCount}/${host.maxRetryCount}")
        if (host.recoveryCount <= host.maxRetryCount) {
            host.retryPlayback(false, true)
        } else {
            host.recoveryCount = 0
            host.resetAdHelper()
            host.resetPlayerDefault()
            host.showRetryPopup()
        }
    }
}
