package http

import network.NetworkType

/**
 * Told the device's new network type when its connection changes.
 */
fun interface Callback2 {
    fun onNetworkTypeChanged(networkType: NetworkType)
}
