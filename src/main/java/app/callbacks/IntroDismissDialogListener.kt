/*
 * Every outcome of this dialog calls forceFinishApp, including confirm, decline and cancel, rather
 * than the ordinary finishApp.
 */
package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class IntroDismissDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        activity.forceFinishApp()
    }

    override fun onNegativeClicked() {
        activity.forceFinishApp()
    }

    override fun onCanceled() {
        activity.forceFinishApp()
    }
}
