/*
 * First step of reporting: confirming this bottom sheet opens the report reason sheet. Its
 * ReportReasonListener carries the same fragment and model forward so the report can be sent.
 */
package app.appbar

import ads.popup.BottomSheetClickListener
import app.playlist.DialogHelper
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

internal class ReportDialogListener(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel
) : BottomSheetClickListener {

    override fun onPositiveClicked(data: Any) {
        DialogHelper.showReportReasonBottomSheet(
            fragment.childFragmentManager,
            ReportReasonListener(fragment, model)
        )
    }

    override fun onCanceled() {
    }

    override fun onDismiss() {
    }
}
