/*
 * Implements ComponentCallbacks with empty bodies, so configuration changes and low-memory signals
 * are received and ignored.
 */
package app.ui.timetable

import android.content.ComponentCallbacks
import android.content.res.Configuration

class ComponentCallbacksAdapter : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Do nothing
    }

    override fun onLowMemory() {
        // Do nothing
    }
}
