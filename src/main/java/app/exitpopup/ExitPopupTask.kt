package app.exitpopup

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Started with the exit popup: when the ad network has not answered within [LOAD_TIMEOUT], the load
 * counts as ended, so the popup's buttons do not stay locked.
 */
class ExitPopupTask(private val dialog: ExitPopupDialog) {

    fun start() {
        MainScope().launch {
            delay(LOAD_TIMEOUT)
            if (!dialog.adLoaded) {
                dialog.onAfterLoadingAd()
            }
        }
    }

    companion object {
        const val LOAD_TIMEOUT = 3000L
    }
}
