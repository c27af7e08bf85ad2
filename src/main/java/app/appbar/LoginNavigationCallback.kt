/*
 * On the positive button, opens LoginAct from the held fragment's context and does nothing when
 * the fragment has no context; negative and cancel do nothing.
 */
package app.appbar

import android.content.Intent
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.SelteVikFragment
import com.selrelix.zenneto.ui.member.LoginAct

class LoginNavigationCallback(
    private val homeFragment: SelteVikFragment
) : DialogListener {
    override fun onPositiveClicked(args: Any) {
        homeFragment.context?.let {
            val intent = Intent(homeFragment.context, LoginAct::class.java)
            it.startActivity(intent)
        }
    }

    override fun onNegativeClicked() {
    }

    override fun onCanceled() {
    }
}
