/*
 * On the positive button, opens LoginAct, building the intent from the fragment's context but
 * starting it through the held activity; negative and cancel do nothing.
 */
package app.appbar

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.SelteVikFragment
import com.selrelix.zenneto.ui.member.LoginAct

class LoginRedirectCallback(
    private val activity: FragmentActivity,
    private val homeFragment: SelteVikFragment
) : DialogListener {
    override fun onPositiveClicked(args: Any) {
        val loginIntent = Intent(homeFragment.context, LoginAct::class.java)
        activity.startActivity(loginIntent)
    }

    override fun onNegativeClicked() {
    }

    override fun onCanceled() {
    }
}
