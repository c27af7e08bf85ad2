/*
 * Command handler that ignores its extras and result receiver and tells the ZennetoApplication's
 * apiHelper to stop its calls.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import com.selrelix.zenneto.ZennetoApplication
import kr.co.raltalin.library.player.rev2.ZennetoService

class StopCallsHandler(private val service: ZennetoService) : CommandHandler{
    override fun handle(extras: Bundle?, cb: ResultReceiver?) {
        (service.application as ZennetoApplication).apiHelper.stopCalls()
    }
}
