/*
 * Holds no state of its own. Both calls go through to NetworkTypeTracker, and @JvmStatic lets Java
 * call them without INSTANCE.
 */
package http

import app.device.NetworkTypeTracker
import network.NetworkType

/**
 * Static facade that delegates to NetworkTypeTracker.
 */
object NetworkManager {
    @JvmStatic
    fun addCallback(callback: NetworkTypeCallback) {
        NetworkTypeTracker.addCallback(callback)
    }

    @JvmStatic
    fun getNetworkType(): NetworkType {
        return NetworkTypeTracker.networkType
    }
}
