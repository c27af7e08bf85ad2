/*
 * Dialog callback that hands its stored Uri to the host's live-tab push action on a positive
 * click.
 */
package app.base

import android.net.Uri
import app.dialog.DialogListener

internal class LiveTabPushListener(
    private val uri: Uri?,
    private val host: BaseActivity,
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        // A null Uri makes the positive click a no-op.
        uri?.let {
            host.performLiveTabPush(it)
        }
    }

    override fun onNegativeClicked() {
        // Nop
    }

    override fun onCanceled() {
        // Nop
    }
}
