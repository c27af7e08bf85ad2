/*
 * Holds the last network type read and re-reads it each time onConnectivityChanged is called,
 * telling every callback only when the type differs from the one held. Until the first change is
 * recorded, networkType reads the type straight from the SDK's context and does not store it. If
 * that context is null it returns unknown.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import http.NetworkTypeCallback
import network.NetworkType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the device's network type, read again on each connectivity change, and tells the
 * callbacks when it changes.
 */
object NetworkTypeTracker {
    /**
     * A copy-on-write list, so a callback can be added while a change is being sent out, without
     * breaking the loop.
     */
    private val callbacks = CopyOnWriteArrayList<NetworkTypeCallback>()

    @Volatile
    private var current: NetworkType? = null

    /** The last type read; read at once from the SDK's context the first time. */
    val networkType: NetworkType
        get() = current ?: SdkRuntime.applicationContext?.let(::readNetworkType) ?: NetworkType.NETWORK_TYPE_UNKNOWN

    fun addCallback(callback: NetworkTypeCallback) {
        callbacks.add(callback)
    }

    /**
     * Stores the new type before it tells the callbacks. Because current starts null, the first
     * call always tells them. After that, wifi followed by wifi tells no one.
     */
    fun onConnectivityChanged(context: Context) {
        val type = readNetworkType(context)
        if (type != current) {
            current = type
            callbacks.forEach { it.onNetworkTypeChanged(type) }
        }
    }

    @Suppress("DEPRECATION")
    private fun readNetworkType(context: Context): NetworkType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        // If there is no connectivity service, no active network, or a network that is not
        // connected, the type is offline.
        if (info == null || !info.isConnected) return NetworkType.NETWORK_TYPE_OFFLINE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_TYPE_WIFI
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_TYPE_ETHERNET
            // Only the network's transport type is read, so every mobile network maps to one
            // cellular value.
            ConnectivityManager.TYPE_MOBILE -> NetworkType.NETWORK_TYPE_CELLULAR_UNKNOWN
            ConnectivityManager.TYPE_VPN -> NetworkType.NETWORK_TYPE_VPN
            else -> NetworkType.NETWORK_TYPE_OTHER
        }
    }
}
