/*
 * Bottom-sheet listener for the report-reason sheet that ReportReasonCallback opens. The chosen
 * Int goes, with the model, to sendReportSelteVik.
 */
package app.seltevik.callback

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.seltevik.SelteVikReportListener

class SendReportOptionCallback(private val presenter: SelteVikReportListener, private val model: GonggamModel): BottomSheetClickListener{
    override fun onPositiveClicked(obj: Any) {
        // A selection that is not an Int sends nothing.
        if(obj is Int){
            val reportFlag = obj
            presenter.sendReportSelteVik(model, reportFlag)
        }
    }

    override fun onCanceled() { /* 아무 것도 안함 */}
    override fun onDismiss() {}


}
