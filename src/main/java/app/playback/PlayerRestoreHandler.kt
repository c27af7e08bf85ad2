/*
 * Command handler that registers the service's playback on the ZennetoApplication through
 * setPlayer, but only when that playback is an AudioPlayback. Other playback types are ignored,
 * and nothing is sent to the result receiver.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import com.selrelix.zenneto.ZennetoApplication
import kr.co.raltalin.library.player.rev2.ZennetoService

class PlayerRestoreHandler(private val service: ZennetoService) : CommandHandler {
    override fun handle(extras: Bundle?, cb: ResultReceiver?) {
        val playback = service.requirePlayback()
        when (playback) {
            is AudioPlayback -> {
                val application = service.application as ZennetoApplication
                application.setPlayer(service.requirePlayback() as AudioPlayback)
            }
        }
    }
}
