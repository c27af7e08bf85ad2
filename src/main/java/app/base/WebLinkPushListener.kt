/*
 * Dialog callback that, on a positive click, opens the push's link in the web screen with the push
 * title and the "normal" mode.
 */
package app.base

import app.dialog.DialogListener
import com.selrelix.zenneto.models.intro.PushDataModel

internal class WebLinkPushListener(
    private val host: BaseActivity,
    private val pushData: PushDataModel,
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        // When link_data is null, no screen is opened.
        pushData.link_data?.let {
            val title = pushData.title
            host.showWebAct(it, title, "normal")
        }
    }

    override fun onNegativeClicked() {
        // Nop
    }

    override fun onCanceled() {
        // Nop
    }
}
