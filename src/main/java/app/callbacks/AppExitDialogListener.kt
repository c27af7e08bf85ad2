/*
 * Closes the app through finishApp whatever the user does with the dialog: confirm, decline and
 * cancel all take the same path.
 */
package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class AppExitDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        activity.finishApp()
    }

    override fun onNegativeClicked() {
        activity.finishApp()
    }

    override fun onCanceled() {
        activity.finishApp()
    }
}
