/*
 * Dialog callback that, on a positive click, opens the push's link in the header-hold web screen
 * titled with the push title.
 */
package app.base

import app.dialog.DialogListener
import com.selrelix.zenneto.models.intro.PushDataModel

internal class HeaderWebLinkListener(
    private val host: BaseActivity,
    private val pushData: PushDataModel,
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        // When link_data is null, the click does nothing.
        pushData.link_data?.let {
            val title = pushData.title
            host.showHeaderHoldWebAct(it, title, "normal", null)
        }
    }

    override fun onNegativeClicked() {
        // Nop
    }

    override fun onCanceled() {
        // Nop
    }
}
