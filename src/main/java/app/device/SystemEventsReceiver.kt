/*
 * Watches Android system broadcasts and turns them into events. register stores the hub, builds a
 * receiver for a fixed set of actions and registers it with the context. Each broadcast goes
 * through forwardIntent, which updates network, VPN or foreground trackers for connectivity and
 * screen actions. It then calls handleIntent, which packs the action and extras into a map, gives
 * it to every callback under lock and adds a breadcrumb to the hub. A companion-level isRegistered
 * flag lets only one registration exist at a time across all instances; close or a failed
 * registration clears it.
 */
package app.device

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import logging.Logger
import events.Breadcrumb
import events.EventHub
import events.Integration
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Instantiating this class and registering registers a [BroadcastReceiver] to observe system events.
 */
public class SystemEventsReceiver internal constructor(
    private val context: Context,
) : Integration, Closeable {
    /**
     * Read and changed only inside synchronized(lock), since broadcasts and add/remove calls may
     * come on different threads.
     */
    private val callbacks = mutableListOf<Callback>()
    private val lock = Any()
    /**
     * Set by register and cleared by close. While it is null, events still reach callbacks but no
     * breadcrumb is added.
     */
    private var hub: EventHub? = null
    /**
     * Kept so close can unregister it. It is null before register, after close, or after a failed
     * registration.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * Registers the [BroadcastReceiver].
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun register(hub: EventHub) {
        // isRegistered lives in the companion, so once any instance has registered, a second
        // register call on any instance returns early until close or a failure resets it.
        if (!isRegistered.compareAndSet(false, true)) {
            return
        }
        this.hub = hub
        val receiver =
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent?,
                ) = forwardIntent(context, intent)
            }
        this.receiver = receiver
        val intentFilter =
            IntentFilter().apply {
                addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
                addAction(Intent.ACTION_APP_ERROR)
                addAction(Intent.ACTION_BATTERY_LOW)
                addAction(Intent.ACTION_BATTERY_OKAY)
                addAction(Intent.ACTION_BOOT_COMPLETED)
                addAction(Intent.ACTION_BUG_REPORT)
                addAction(Intent.ACTION_CAMERA_BUTTON)
                addAction(Intent.ACTION_CONFIGURATION_CHANGED)
                addAction(Intent.ACTION_DATE_CHANGED)
                addAction(Intent.ACTION_DOCK_EVENT)
                addAction(Intent.ACTION_INPUT_METHOD_CHANGED)
                addAction(Intent.ACTION_LOCALE_CHANGED)
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction(Intent.ACTION_REBOOT)
                addAction(Intent.ACTION_LOCALE_CHANGED)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SHUTDOWN)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_DREAMING_STARTED)
                addAction(Intent.ACTION_DREAMING_STOPPED)
                // Connectivity changes only feed NetworkTypeTracker and VpnMonitor. handleIntent
                // drops them before callbacks or breadcrumbs.
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
        try {
            // From TIRAMISU on, registration takes a flag saying whether broadcasts from other
            // apps may reach the receiver. Older versions take none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        } catch (e: Throwable) {
            Logger.w(TAG, "Failed to register SystemEventsBroadcastReceiver.")
            // Clearing receiver keeps close from unregistering something never registered.
            // Resetting the flag lets a later register retry, although hub stays set.
            this.receiver = null
            isRegistered.set(false)
        }
    }

    /**
     * Unregisters the receiver.
     */
    override fun close() {
        // unregisterReceiver runs only if a receiver was registered. Clearing hub afterwards stops
        // later breadcrumbs from reaching it.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        hub = null
        // Resetting the shared flag allows register again, on this instance or another.
        isRegistered.set(false)
    }

    /**
     * Removes a callback for system events.
     */
    public fun removeCallback(callback: Callback) {
        synchronized(lock) { callbacks.remove(callback) }
    }

    /**
     * Registers a callback for system events.
     */
    public fun addCallback(callback: Callback) {
        synchronized(lock) { callbacks.add(callback) }
    }

    private fun forwardIntent(context: Context, intent: Intent?) {
        if (intent == null) return
        val action = intent.action
        when (action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                NetworkTypeTracker.onConnectivityChanged(context)
                VpnMonitor.checkVpnState(context)
            }
            // In this branch action is SCREEN_ON, so true is passed. In the next branch the same
            // test yields false.
            Intent.ACTION_SCREEN_ON -> ForegroundTracker.setEnabled(action != Intent.ACTION_SCREEN_OFF)
            Intent.ACTION_SCREEN_OFF -> ForegroundTracker.setEnabled(action != Intent.ACTION_SCREEN_OFF)
        }
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // An intent without an action is still recorded, under "unknown".
        val action = intent.action ?: "unknown"
        // Connectivity changes are not recorded as device events
        if (action != ConnectivityManager.CONNECTIVITY_ACTION) {
            // Extras are copied after the "action" entry, so an extra keyed "action" replaces it.
            val data = mutableMapOf<String, Any>("action" to action)
            intent.extras?.let { extras ->
                try {
                    for (key in extras.keySet()) {
                        val value = extras[key]
                        // Null extras are skipped because the map holds only non-null values.
                        if (value != null) data[key] = value
                    }
                } catch (e: Throwable) {
                    Logger.w(TAG, "'${action}' action threw an error.")
                }
            }
            // Callbacks run on the broadcast's thread while holding lock, so addCallback and
            // removeCallback from other threads wait until every callback has run. All callbacks
            // and the breadcrumb share this one map.
            synchronized(lock) {
                for (callback in callbacks) {
                    callback.onEvent(action, data)
                }
            }
            hub?.addBreadcrumb(Breadcrumb("system", "device.event", data))
        }
    }

    /** Told each system event: its action and the intent's extras. */
    public fun interface Callback {
        /**
         * action is the intent's action or "unknown". data holds that action plus the intent's
         * non-null extras.
         */
        public fun onEvent(action: String, data: Map<String, Any>)
    }

    public companion object {
        private val TAG = SystemEventsReceiver::class.java.simpleName

        /**
         * Process-wide, shared by every instance.
         */
        @JvmStatic val isRegistered = AtomicBoolean(false)

        internal fun ensureLoaded() {}

        /**
         * Goes straight to handleIntent and skips the tracker updates that the instance
         * forwardIntent performs.
         */
        internal fun forwardIntent(
            systemEvents: SystemEventsReceiver,
            intent: Intent,
        ) {
            systemEvents.handleIntent(intent)
        }
    }
}
