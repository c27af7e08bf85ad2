/*
 * Tracks whether any network on the device uses a VPN transport, and records a breadcrumb whenever
 * that state flips.
 */
package app.device

import android.content.Context
import android.net.NetworkCapabilities
import app.concurrent.DeviceInfo
import events.Breadcrumb
import java.util.concurrent.atomic.AtomicBoolean

object VpnMonitor {
  private val vpnInUse = AtomicBoolean(false)

  val isVpnInUse: Boolean
    get() = vpnInUse.get()

  fun checkVpnState(context: Context) {
    val connectivityManager =
      DeviceInfo.getConnectivityManager(context)
    if (connectivityManager != null) {
      var active = false
      try {
        val networks = connectivityManager.getAllNetworks()
        // One VPN network is enough; an exception during the scan leaves the result false.
        for (network in networks) {
          val capabilities =
            connectivityManager.getNetworkCapabilities(network)
          if (capabilities != null &&
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
          ) {
            active = true
            break
          }
        }
      } catch (e: Exception) {
        // ignore
      }
      updateVpnState(active)
    }
  }

  fun updateVpnState(active: Boolean) {
    // The swap succeeds only on a real change, such as false to true, so reporting true a second
    // time records nothing.
    if (vpnInUse.compareAndSet(!active, active)) {
      NeloReporter.getEventHub().addBreadcrumb(
        Breadcrumb(
          "network",
          "device.event",
          mapOf("vpnInUse" to active),
        ),
      )
    }
  }
}
