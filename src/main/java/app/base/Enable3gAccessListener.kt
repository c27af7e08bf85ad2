/*
 * Dialog callback that stores true under the 3G-access preference key on a positive click; the
 * negative and cancel outcomes do nothing.
 */
package app.base

import app.dialog.DialogListener
import app.playlist.Prefs

internal class Enable3gAccessListener(
    private val host: BaseActivity,
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        Prefs.putBoolean("KEY_3G_ACCESS_FM", true, host)
    }

    override fun onNegativeClicked() {
        // Nop
    }

    override fun onCanceled() {
        // Nop
    }
}
