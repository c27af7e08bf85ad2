/*
 * Dialog callback that opens the login screen from the owning layout's context on a positive
 * click; negative clicks and cancellation do nothing.
 */
package app.seltevik.callback

import android.content.Intent
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout
import com.selrelix.zenneto.ui.member.LoginAct

class LoginActivityListener(owner: SelteVikLayout) : DialogListener {
    private val owner: SelteVikLayout = owner

    override fun onPositiveClicked(obj: Any) {
        val context = owner.context
        owner.context.startActivity(Intent(context, LoginAct::class.java))
    }

    override fun onNegativeClicked() {
    }

    override fun onCanceled() {
    }
}
