/*
 * Counts completed ad-SDK initializations on MainAct's shared counter. Once that count reaches the
 * activity's retry limit, it starts AdPopcornSSP initialization, but only if that SDK is not yet
 * initialized.
 */
package app.callbacks

import ad.config.InitializationListener
import ad.config.InitializationResult
import app.adapter.SwitchDispatcher
import com.selrelix.zenneto.ui.activities.MainAct
import com.igaworks.ssp.AdPopcornSSP
import logging.Logger

class AdInitCompleteListener(private val activity: MainAct) : InitializationListener {
    override fun onInitializationComplete(result: InitializationResult) {
        Logger.debug(">>> checkInitializeCompleted() initializeDoneCount:" + activity.counter)
        // The log line runs before this increment, so it shows the count as it was before this
        // completion.
        activity.counter++
        if (activity.counter >= activity.retryLimit && !AdPopcornSSP.isInitialized(activity)) {
            AdPopcornSSP.init(activity, SwitchDispatcher(10))
        }
    }
}
