/*
 * Dialog listener that asks the fragment to unblock the model's user when the dialog is confirmed;
 * the negative and cancel callbacks do nothing.
 */
package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

internal class UnblockUserDialogListener(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel
) : DialogListener {

    override fun onPositiveClicked(data: Any) {
        fragment.unblockUser(model)
    }

    override fun onNegativeClicked() {
    }

    override fun onCanceled() {
    }
}
