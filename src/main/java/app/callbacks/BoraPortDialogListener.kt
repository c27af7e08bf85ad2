/*
 * Closes the BoraPortAct on every dialog outcome: positive click, negative click and cancel all
 * call finish, and positive-click data is ignored.
 */
package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.BoraPortAct

class BoraPortDialogListener(
    private val activity: BoraPortAct
) : DialogListener {

    override fun onPositiveClicked(data: Any?) {
        activity.finish()
    }

    override fun onNegativeClicked() {
        activity.finish()
    }

    override fun onCanceled() {
        activity.finish()
    }
}
