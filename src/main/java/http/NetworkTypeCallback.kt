package http

import network.NetworkType

/**
 * Told the device's new network type when its connection changes.
 */
fun interface NetworkTypeCallback {
    fun onNetworkTypeChanged(networkType: NetworkType)
}
