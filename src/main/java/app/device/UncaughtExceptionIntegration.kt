/*
 * Wraps the current default uncaught-exception handler in a CrashHandler and installs it. A flag
 * shared by all instances lets only the first register call do this.
 */
package app.device

import events.EventHub
import events.Integration
import java.util.concurrent.atomic.AtomicBoolean

internal class UncaughtExceptionIntegration : Integration {

    override fun register(hub: EventHub) {
        if (registered.compareAndSet(false, true)) {
            Thread.setDefaultUncaughtExceptionHandler(
                CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
            )
        }
    }

    companion object {
        private val registered = AtomicBoolean(false)
    }
}
