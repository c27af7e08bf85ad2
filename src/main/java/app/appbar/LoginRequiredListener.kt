/*
 * Dialog listener that calls fragment.showLoginActivity on a positive click and ignores negative
 * clicks and cancels.
 */
package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * 로그인 요구 리스너
 */
class LoginRequiredListener(
    private val fragment: OnairFragment
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        fragment.showLoginActivity()
    }

    override fun onNegativeClicked() {}

    override fun onCanceled() {}
}
