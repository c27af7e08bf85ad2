/*
 * Starts LoginAct from the view's context with a plain Intent when the dialog is confirmed, while
 * negative and cancel leave the screen unchanged.
 */
package app.seltevik.callback

import android.content.Intent
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikView
import com.selrelix.zenneto.ui.member.LoginAct

class LoginRedirectListener(private val view: SelteVikView) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        val intent = Intent(view.context, LoginAct::class.java)
        view.context.startActivity(intent)
    }

    override fun onNegativeClicked() {}

    override fun onCanceled() {}
}
