/*
 * Dialog callback that passes the whole push data to the host's podcast push action on a positive
 * click; the negative and cancel outcomes do nothing.
 */
package app.base

import app.dialog.DialogListener
import com.selrelix.zenneto.models.intro.PushDataModel

internal class PodcastPushListener(
    private val host: BaseActivity,
    private val pushData: PushDataModel,
) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        host.performPodcastPush(pushData)
    }

    override fun onNegativeClicked() {
        /* Nop */
    }

    override fun onCanceled() {
        /* Nop */
    }
}
