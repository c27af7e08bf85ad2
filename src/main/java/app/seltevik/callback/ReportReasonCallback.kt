/*
 * Bottom-sheet listener that opens a second sheet. Picking an option opens the report-reason
 * sheet, whose SendReportOptionCallback sends the report for the same model through the same
 * presenter.
 */
package app.seltevik.callback

import ads.popup.BottomSheetClickListener
import app.playlist.DialogHelper
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.selrelix.zenneto.ui.seltevik.SelteVikReportListener

class ReportReasonCallback(private val model: GonggamModel, private val presenter: SelteVikReportListener, private val activity: SelteVikActivity) : BottomSheetClickListener{
    override fun onPositiveClicked(obj: Any) {
        // The chosen obj is ignored. Only the reason picked in the next sheet reaches
        // sendReportSelteVik.
        DialogHelper.showReportReasonBottomSheet(activity.supportFragmentManager, SendReportOptionCallback(presenter, model))
    }

    override fun onCanceled() { /* 아무 것도 안함 */}
    override fun onDismiss() {}

}
