/*
 * Dialog listener whose positive click makes the fragment request login with the phone number and
 * message given at construction.
 */
package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * 액션 확인 리스너
 */
class ActionConfirmListener(
    private val fragment: OnairFragment,
    private val phoneNumber: String,
    private val message: String
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        fragment.requestLogin(phoneNumber, message)
    }

    override fun onNegativeClicked() {}

    override fun onCanceled() {}
}
