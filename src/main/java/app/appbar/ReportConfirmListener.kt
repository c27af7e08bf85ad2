/*
 * Dialog listener that sends a report for the model, with the reason index captured at
 * construction, when the dialog is confirmed; the negative and cancel callbacks do nothing.
 */
package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

internal class ReportConfirmListener(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel,
    private val reasonIndex: Int
) : DialogListener {

    override fun onPositiveClicked(data: Any) {
        fragment.sendReportSelteVik(model, reasonIndex)
    }

    override fun onNegativeClicked() {
    }

    override fun onCanceled() {
    }
}
