package app.base

import app.dialog.DialogListener
import app.playlist.Prefs

/** The mobile-data warning before playing: agreeing stores the consent and plays. */
class MobileNetworkPlayListener(private val host: BaseActivity) : DialogListener {
    override fun onPositiveClicked(obj: Any?) {
        Prefs.putBoolean("KEY_3G_ACCESS_FM", true, host)
        host.playClicked()
    }

    override fun onNegativeClicked() {}

    override fun onCanceled() {}
}
