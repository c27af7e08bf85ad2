/*
 * Offers no way to keep going: confirming opens the store page for this package before finishing,
 * and declining or cancelling finish the app directly.
 */
package app.callbacks

import app.playlist.AppInfo
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class MarketUpdateRequiredListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        AppInfo.goMarket(activity, activity.packageName)
        activity.finishApp()
    }

    override fun onNegativeClicked() {
        activity.finishApp()
    }

    override fun onCanceled() {
        activity.finishApp()
    }
}
