/*
 * Passes every message delivered on the given looper to the AudioServiceBase after default Handler
 * handling.
 */
package app.playback

import android.os.Handler
import android.os.Looper
import android.os.Message
import kr.co.raltalin.library.player.rev2.AudioServiceBase

class PlayerMessageHandler(private val player: AudioServiceBase, looper: Looper) :
    Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        player.handleMessage(msg)
    }
}
