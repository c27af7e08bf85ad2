/*
 * Handles the my-log retry dialog: positive reloads the logs, while negative or cancel turn off
 * loading and show the empty state.
 */
package app.seltevik.callback

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout

class MylogRetryListener(private val owner: SelteVikLayout) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        owner.loadMylogs()
    }

    override fun onNegativeClicked() {
        owner.mylogView?.apply {
            showLoading(false)
            showEmpty()
        }
    }

    override fun onCanceled() {
        owner.mylogView?.apply {
            showLoading(false)
            showEmpty()
        }
    }
}
