/*
 * Confirming opens the store page for the app's own package and then finishes the app. Declining
 * or cancelling skips the update and continues the intro with msgCheckBackground.
 */
package app.callbacks

import app.playlist.AppInfo
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class MarketUpdateOptionalListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        AppInfo.goMarket(activity, activity.packageName)
        activity.finishApp()
    }

    override fun onNegativeClicked() {
        activity.sendHandlerMessage(activity.msgCheckBackground)
    }

    override fun onCanceled() {
        activity.sendHandlerMessage(activity.msgCheckBackground)
    }
}
