/*
 * Dialog callback that passes the whole push data to the host's on-air push action on a positive
 * click; the negative and cancel outcomes do nothing.
 */
package app.base

import app.dialog.DialogListener
import com.selrelix.zenneto.models.intro.PushDataModel

internal class OnairPushListener(
    private val host: BaseActivity,
    private val pushData: PushDataModel,
) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        host.performOnairPush(pushData)
    }

    override fun onNegativeClicked() {
        /* Nop */
    }

    override fun onCanceled() {
        /* Nop */
    }
}
