/*
 * Tracks the device's private DNS state through a network callback and adds a breadcrumb to the
 * hub each time the active flag or server name changes. register must run first. It claims a flag
 * shared by every instance, so only one instance holds the callback at a time, and it fetches the
 * manager that close uses. snapshot returns the last stored values.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import logging.Logger
import app.concurrent.DeviceInfo
import app.concurrent.Preconditions
import events.Breadcrumb
import events.EventHub
import events.Integration
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

class PrivateDnsCrawler(
    context: Context
) : Integration, Closeable {

    /**
     * Holds the application context so the crawler does not keep an activity alive.
     */
    private val context: Context = context.applicationContext

    private var hub: EventHub? = null
    /**
     * Starts inactive with no name, so the first report of an active DNS or of any name counts as
     * a change.
     */
    private var privateDnsActive: Boolean = false
    private var privateDnsServerName: String? = null
    /**
     * True only for the instance whose register succeeded, so an instance that lost the race never
     * unregisters the callback or clears the shared flag.
     */
    private var ownsCallback: Boolean = false
    private lateinit var connectivityManager: ConnectivityManager

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(
            network: Network,
            linkProperties: LinkProperties
        ) {
            super.onLinkPropertiesChanged(network, linkProperties)
            // These link properties exist only from API level P, so older devices ignore every
            // update.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return
            }

            // Example: stored (false, null) and reported (true, a name) differ, so a breadcrumb is
            // added, while an identical repeat report adds nothing.
            if (privateDnsActive != linkProperties.isPrivateDnsActive
                || privateDnsServerName != linkProperties.privateDnsServerName
            ) {
                onPrivateDnsChanged(
                    linkProperties.isPrivateDnsActive,
                    linkProperties.privateDnsServerName
                )
            }
        }
    }

    override fun close() {

        val owned = ownsCallback
        ownsCallback = false
        if (owned && registered.compareAndSet(true, false)) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }

        hub = null
        // When this crawler held the callback, leaves the shared flag cleared even if the compare
        // above already did, so another crawler can register afterwards.
        if (owned) registered.set(false)
    }

    override fun register(hub: EventHub) {
        // A call made while any instance holds the flag returns without registering and leaves hub
        // unset.
        if (registered.compareAndSet(false, true)) {
            this.hub = hub

            try {
                this.connectivityManager =
                    Preconditions.checkNotNull(DeviceInfo.getConnectivityManager(context))
                this.connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    networkCallback
                )
                ownsCallback = true
            } catch (e: Exception) {
                Logger.w(logTag, "Failed to register PrivateDnsChangeEventCrawler.")
                registered.set(false)
            }
        }
    }

    fun snapshot(): PrivateDnsProperties {
        return PrivateDnsProperties(privateDnsActive, privateDnsServerName)
    }

    private fun onPrivateDnsChanged(isPrivateDnsActive: Boolean, privateDnsServerName: String?) {

        val oldPrivateDnsActive = this.privateDnsActive
        // A null name appears as the placeholder only inside the breadcrumb.
        val oldPrivateDnsServerName = this.privateDnsServerName ?: UNKNOWN_VALUE
        val newPrivateDnsServerName = privateDnsServerName ?: UNKNOWN_VALUE

        hub?.addBreadcrumb(
            Breadcrumb(
                type = "system",
                category = "device.event",
                data = mapOf(
                    "oldPrivateDnsActive" to oldPrivateDnsActive,
                    "newPrivateDnsActive" to isPrivateDnsActive,
                    "oldPrivateDnsServerName" to oldPrivateDnsServerName,
                    "newPrivateDnsServerName" to newPrivateDnsServerName
                )
            )
        )

        this.privateDnsActive = isPrivateDnsActive
        // Stores the reported name as is, so a null name stays null in the snapshot and in later
        // comparisons.
        this.privateDnsServerName = privateDnsServerName
    }

    data class PrivateDnsProperties(
        val privateDnsActive: Boolean,
        val privateDnsServerName: String?
    )

    companion object {
        private val logTag = PrivateDnsCrawler::class.java.simpleName
        private val registered = AtomicBoolean(false)
        private const val UNKNOWN_VALUE = "Unknown"
    }
}
