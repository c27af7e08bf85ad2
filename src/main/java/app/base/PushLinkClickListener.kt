/*
 * Dialog callback that opens the push's link in a browser through the host on a positive click.
 */
package app.base

import app.dialog.DialogListener
import com.selrelix.zenneto.models.intro.PushDataModel

internal class PushLinkClickListener(
    private val host: BaseActivity,
    private val pushData: PushDataModel,
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        // The browser is not launched when link_data is null.
        pushData.link_data?.let {
            host.launchBrowser(it)
        }
    }

    override fun onNegativeClicked() {
        // Nop
    }

    override fun onCanceled() {
        // Nop
    }
}
