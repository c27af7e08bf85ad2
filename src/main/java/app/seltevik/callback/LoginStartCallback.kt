/*
 * Dialog listener whose confirm action starts LoginAct from the given activity. Declining and
 * cancelling do nothing.
 */
package app.seltevik.callback

import android.content.Intent
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.selrelix.zenneto.ui.member.LoginAct

class LoginStartCallback(private val activity: SelteVikActivity) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        // The activity is used as the context, so the login screen opens on top of it.
        activity.startActivity(Intent(activity, LoginAct::class.java))
    }

    override fun onNegativeClicked() { /* 아무 것도 안함 */ }
    override fun onCanceled() { /* 아무 것도 안함 */ }
}
