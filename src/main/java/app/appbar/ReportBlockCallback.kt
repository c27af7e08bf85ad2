/*
 * Turns the choice made in the report/block sheet into a call on SelteVikFragment for the stored
 * entry.
 */
package app.appbar

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

class ReportBlockCallback(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel
) : BottomSheetClickListener {

    override fun onPositiveClicked(obj: Any) {
        // Index 0 reports and 1 blocks; any other value or a non-Int argument does nothing, as do
        // cancel and dismiss.
        if (obj is Int) {
            val selected = obj
            when (selected) {
                0 -> fragment.reportSelteVik(model)
                1 -> fragment.onBlockUser(model)
            }
        }
    }

    override fun onCanceled() = Unit

    override fun onDismiss() = Unit
}
