package http

import app.device.Dispatcher
import network.NetworkType

/**
 * Static facade that delegates to Dispatcher.
 */
object NetworkManager {
    @JvmStatic
    fun addCallback(callback: NetworkTypeCallback) {
        Dispatcher.addCallback(callback)
    }

    @JvmStatic
    fun getNetworkType(): NetworkType {
        return Dispatcher.networkType
    }
}
