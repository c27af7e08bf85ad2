/*
 * Opens the login screen through the owning layout when the dialog's positive button is pressed;
 * negative and cancel do nothing.
 */
package app.seltevik.callback

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout

class LoginPromptListener(private val owner: SelteVikLayout) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        owner.showLoginActivity()
    }

    override fun onNegativeClicked() {}

    override fun onCanceled() {}
}
