package app.base

import app.dialog.DialogListener

internal class OnairSubscribePushListener(
    private val host: BaseActivity,
    private val tabName: String?,
) : DialogListener {
    override fun onNegativeClicked() {
        /* Nop */
    }

    override fun onPositiveClicked(obj: Any) {
        // Opens the program detail with the fixed first argument 1 and the given tab name.
        host.showProgramDetailAct(1, tabName)
    }

    override fun onCanceled() {
        /* Nop */
    }
}
