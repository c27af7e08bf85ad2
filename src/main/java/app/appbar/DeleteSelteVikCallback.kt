/*
 * On a dialog's positive button, calls sendDeleteSelteVik on the held SelteVikFragment with the
 * stored position; negative and cancel do nothing.
 */
package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.SelteVikFragment

class DeleteSelteVikCallback(
    private val homeFragment: SelteVikFragment,
    private val position: Int
) : DialogListener {
    override fun onPositiveClicked(args: Any) {
        homeFragment.sendDeleteSelteVik(position)
    }

    override fun onNegativeClicked() {
    }

    override fun onCanceled() {
    }
}
