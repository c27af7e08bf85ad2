/*
 * Bottom-sheet listener that calls presenter.unblockUser with the held GonggamModel as soon as the
 * option is picked, with no confirmation dialog.
 */
package app.seltevik.callback

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.seltevik.SelteVikReportListener

class UnblockUserOptionCallback(
    private val presenter: SelteVikReportListener,
    private val model: GonggamModel
) : BottomSheetClickListener {
    /**
     * The obj argument is ignored, so any selection leads to the same call.
     */
    override fun onPositiveClicked(obj: Any) {
        presenter.unblockUser(model)
    }

    override fun onCanceled() { /* 아무 것도 안함 */ }
    override fun onDismiss() {}
}
