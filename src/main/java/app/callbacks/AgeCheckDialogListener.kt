/*
 * Handles the three outcomes of an IntroAct dialog, and each one sends page view "0". Confirming
 * opens the user-tracking screen through the activity's result launcher, but only when the
 * required permissions are held. Declining logs the stored tracking profile, resets it to defaults
 * and advances the intro handler. Either button path logs any exception instead of letting it
 * escape, while cancelling only records the page view.
 */
package app.callbacks

import android.content.Intent
import app.dialog.DialogListener
import analytics.raas.UserTrackingManager
import com.selrelix.zenneto.ui.activities.IntroAct
import com.selrelix.zenneto.ui.activities.UserTrackingAct
import logging.Logger

class AgeCheckDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        try {
            Logger.debug("gorealradev showCheckAgeUnder14Popup YES!")
            activity.sendPageView("0")
            // Without the required permissions, the confirm click stops here after the page view,
            // and this listener does nothing else to move the flow on.
            if (!activity.hasRequiredPermissions()) {
                return
            }
            val intent = Intent(activity, UserTrackingAct::class.java)
            activity.usertrackingResultLauncher.launch(intent)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onNegativeClicked() {
        try {
            activity.sendPageView("0")
            Logger.debug("gorealradev showCheckAgeUnder14Popup NO!")
            val userTrackingManager = UserTrackingManager(activity.applicationContext)
            Logger.info("++ getAgreeDate() : " + userTrackingManager.agreeDate)
            Logger.info("++ getSex() : " + userTrackingManager.sex)
            Logger.info("++ getBirth() : " + userTrackingManager.birth)
            Logger.info("++ getJob() : " + userTrackingManager.job)
            Logger.info("++ getRegion() : " + userTrackingManager.region)
            Logger.info("++ getPreferred() : " + userTrackingManager.preferred)
            Logger.info("++ getInflow() : " + userTrackingManager.inflow)
            // Every stored field is logged before this call, so the log keeps the values as they
            // were before the reset.
            userTrackingManager.setDefault()
            // The handler message goes out only after the reset has finished, so msgPhase151 is
            // handled after the defaults are in place.
            activity.sendHandlerMessage(activity.msgPhase151)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onCanceled() {
        activity.sendPageView("0")
    }
}
