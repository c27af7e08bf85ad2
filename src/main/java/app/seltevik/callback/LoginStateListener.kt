package app.seltevik.callback

import app.login.callback.LoginChangedListener
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * Mode 0 expects a SelteVikActivity owner, and any other mode an OnairFragment owner. Any other
 * owner type throws ClassCastException.
 */
class LoginStateListener(private val owner: Any, private val mode: Int) : LoginChangedListener {

    override fun onLoginStateChanged(isLoggedIn: Boolean) {
        when (mode) {
            0 -> {
                val activity = owner as SelteVikActivity
                // Both log views are updated before the user's own log is refreshed.
                activity.selteVikView?.onLoginChanged(isLoggedIn)
                activity.secondaryLogView?.onLoginChanged(isLoggedIn)
                activity.refreshMySelteVik()
            }
            else -> {
                val fragment = owner as OnairFragment
                // The chat list is cleared before the login state is applied.
                fragment.clearChatList()
                fragment.updateLoginState(isLoggedIn)
            }
        }
    }
}
