/*
 * Only confirming keeps the app running, by posting msgAttendance to IntroAct's handler. Declining
 * or cancelling the dialog finishes the app.
 */
package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class IntroExitDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        activity.sendHandlerMessage(activity.msgAttendance)
    }

    override fun onNegativeClicked() {
        activity.finishApp()
    }

    override fun onCanceled() {
        activity.finishApp()
    }
}
