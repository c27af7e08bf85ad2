/*
 * Bottom-sheet listener that asks the fragment to block the user of the model it was built with
 * when the sheet is confirmed; cancel and dismiss do nothing.
 */
package app.appbar

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

internal class BlockUserDialogListener(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel
) : BottomSheetClickListener {

    override fun onPositiveClicked(data: Any) {
        fragment.blockUser(model)
    }

    override fun onCanceled() {
    }

    override fun onDismiss() {
    }
}
