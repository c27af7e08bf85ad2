/*
 * Dialog listener that, on confirm, calls activity.requestLogin with the loginId and loginToken
 * given at construction. Declining and cancelling do nothing.
 */
package app.seltevik.callback

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity

class RequestLoginCallback(private val activity: SelteVikActivity, private val loginId: String, private val loginToken: String) : DialogListener {
    override fun onPositiveClicked(obj: Any) { activity.requestLogin(loginId, loginToken) }
    override fun onNegativeClicked() { /* do nothing */ }
    override fun onCanceled() {}
}
