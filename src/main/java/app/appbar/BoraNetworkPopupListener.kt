package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * The data-use confirmation before the visible radio opens: OK keeps the choice and opens it
 * (HomeActionRunnable's last step), anything else leaves the screen as it is.
 */
class BoraNetworkPopupListener(private val homeFragment: OnairFragment) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        homeFragment.localHandler.post(HomeActionRunnable(homeFragment, 4))
    }

    override fun onNegativeClicked() {
    }

    override fun onCanceled() {
    }
}
