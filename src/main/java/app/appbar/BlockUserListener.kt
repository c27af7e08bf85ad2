/*
 * Dialog listener whose positive click blocks the given gonggam item through fragment.blockUser;
 * BlockResultCallback uses it as the retry action after a block failure.
 */
package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

/**
 * 차단 확인 리스너
 */
class BlockUserListener(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        fragment.blockUser(model)
    }

    override fun onNegativeClicked() {}

    override fun onCanceled() {}
}
