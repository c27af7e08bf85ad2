package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class IntroRetryDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        // All three choices continue the same way, to the personal-info message.
        activity.q(activity.msgPersonalInfo)
    }

    override fun onNegativeClicked() {
        activity.q(activity.msgPersonalInfo)
    }

    override fun onCanceled() {
        activity.q(activity.msgPersonalInfo)
    }
}
