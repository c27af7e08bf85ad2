/*
 * Bottom-sheet listener that turns the chosen option index into a presenter call. Index 0 reports
 * the held GonggamModel and index 1 passes it to onBlockUser.
 */
package app.seltevik.callback

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.seltevik.SelteVikReportListener

class ReportChoiceCallback(private val presenter: SelteVikReportListener, private val model: GonggamModel) : BottomSheetClickListener{
    override fun onPositiveClicked(obj: Any) {
        // Values that are not Int, and any index other than 0 or 1, are ignored.
        if(obj is Int){
            if(obj == 0){
                presenter.reportSelteVik(model)
            }else if(obj == 1){
                presenter.onBlockUser(model)
            }
        }
    }

    override fun onCanceled() { /* 아무 것도 안함 */}
    override fun onDismiss() {}

}
