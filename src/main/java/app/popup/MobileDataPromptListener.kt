package app.popup

import android.content.Context
import app.dialog.DialogListener
import app.playlist.Prefs

/**
 * Dialog listener of the mobile network prompt: the positive button stores the permission to play
 * over mobile data (KEY_3G_ACCESS_FM, which the prompt checks) and runs [positive]; the negative button
 * and a cancel run [negative].
 */
class MobileDataPromptListener(private val context: Context, private val positive: () -> Unit, private val negative: () -> Unit) : DialogListener {
    override fun onPositiveClicked(`object`: Any?) {
        Prefs.putBoolean("KEY_3G_ACCESS_FM", true, context)
        positive()
    }

    override fun onNegativeClicked() {
        negative()
    }

    override fun onCanceled() {
        negative()
    }
}
