/*
 * Confirming asks the system for the activity's permissions under request code 203, and the result
 * comes back to IntroAct. Declining or cancelling show the exit popup, and all three send page
 * view "0".
 */
package app.callbacks

import app.dialog.DialogListener
import androidx.core.app.ActivityCompat
import com.selrelix.zenneto.ui.activities.IntroAct

class PermissionRequestDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        activity.sendPageView("0")
        ActivityCompat.requestPermissions(
            activity,
            activity.permissions,
            203
        )
    }

    override fun onNegativeClicked() {
        activity.sendPageView("0")
        activity.showExitPopup()
    }

    override fun onCanceled() {
        activity.showExitPopup()
        activity.sendPageView("0")
    }
}
