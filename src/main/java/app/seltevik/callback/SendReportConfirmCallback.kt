/*
 * Dialog listener for confirming a report: confirming calls sendReportSelteVik with the held
 * GonggamModel and position. Declining or cancelling calls activity.reload with 1000.
 */
package app.seltevik.callback

import app.dialog.DialogListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.selrelix.zenneto.ui.seltevik.SelteVikReportListener

class SendReportConfirmCallback(
    private val position: Int,
    private val model: GonggamModel,
    private val presenter: SelteVikReportListener,
    private val activity: SelteVikActivity
) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        presenter.sendReportSelteVik(model, position)
    }

    /**
     * Declining and cancelling behave the same way.
     */
    override fun onNegativeClicked() {
        activity.reload(1000)
    }

    override fun onCanceled() {
        activity.reload(1000)
    }
}
