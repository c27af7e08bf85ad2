package app.base

import app.dialog.DialogListener

internal class OnairSubscribePushListener(
    private val host: BaseActivity,
    private val vodId: String?,
) : DialogListener {
    override fun onNegativeClicked() {
        /* Nop */
    }

    override fun onPositiveClicked(obj: Any) {
        // Opens the program detail with the fixed first argument 1 and the push's vod id.
        host.showProgramDetailAct(1, vodId)
    }

    override fun onCanceled() {
        /* Nop */
    }
}
