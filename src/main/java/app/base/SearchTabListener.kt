/*
 * Dialog callback that switches the host to its search tab on a positive click and ignores the
 * other outcomes.
 */
package app.base

import app.dialog.DialogListener

internal class SearchTabListener(
    private val host: BaseActivity,
) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        host.performGoSearchTab()
    }

    override fun onNegativeClicked() { /* Nop */
    }

    override fun onCanceled() { /* Nop */
    }
}
