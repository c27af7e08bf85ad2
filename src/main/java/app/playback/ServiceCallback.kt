package app.playback

import kr.co.raltalin.library.player.rev2.ZennetoService

// Mode 0 passes a broadcast flag to the service; every other mode refreshes it.
class ServiceCallback(val service: ZennetoService, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode) {
            // The cast throws if mode 0 receives a null or non-Boolean value.
            0 -> service.onBroadcastReceived(value as Boolean)
            // Mode 1 and any unknown mode behave the same.
            1 -> service.requestBroadcastInfo()
            else -> service.requestBroadcastInfo()
        }
    }
}
