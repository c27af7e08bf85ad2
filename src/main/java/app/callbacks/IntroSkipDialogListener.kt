/*
 * Whether the dialog is confirmed, declined or cancelled, it posts msgPersonalInfo to IntroAct's
 * handler. The user's choice therefore never changes which step runs next.
 */
package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class IntroSkipDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        activity.sendHandlerMessage(activity.msgPersonalInfo)
    }

    override fun onNegativeClicked() {
        activity.sendHandlerMessage(activity.msgPersonalInfo)
    }

    override fun onCanceled() {
        activity.sendHandlerMessage(activity.msgPersonalInfo)
    }
}
