/*
 * Handles the unblock confirmation sheet: a positive click calls unblockUser on SelteVikFragment
 * with the stored entry, whatever value the sheet passes, and cancel or dismiss do nothing.
 */
package app.appbar

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

class UnblockUserCallback(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel
) : BottomSheetClickListener {

    override fun onPositiveClicked(obj: Any) {
        fragment.unblockUser(model)
    }

    override fun onCanceled() = Unit

    override fun onDismiss() = Unit
}
