/*
 * Listener for the reason sheet that sends a report for the model only when the selected data is
 * an Int, which is used as the reason index; any other data is ignored.
 */
package app.appbar

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

internal class ReportReasonListener(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel
) : BottomSheetClickListener {

    override fun onPositiveClicked(data: Any) {
        if (data is Int) {
            fragment.sendReportSelteVik(model, data)
        }
    }

    override fun onCanceled() {
    }

    override fun onDismiss() {
    }
}
