/*
 * Handles the weekday repeat dialog for auto start. Cancel and negative both cancel auto start and
 * dismiss the dialog. Positive saves the selection under KEY_REPEAT and asks the fragment to turn
 * auto start on. Only when that returns true does it send a tracking event and dismiss.
 */
package app.menu.callbacks

import app.dialog.DialogListener
import app.dialog.WeekdayDialogFragment
import app.playlist.Prefs
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.ui.menu.MenuSettingFragment
import logging.Logger

class RepeatDialogCallback(
    val fragment: MenuSettingFragment,
    val dlg: WeekdayDialogFragment
) : DialogListener {
    override fun onCanceled() {
        Logger.info("onCanceled")
        dlg.dismiss()
        fragment.cancelAutoStart()
    }

    override fun onNegativeClicked() {
        Logger.info("onNegativeClicked")
        fragment.cancelAutoStart()
        dlg.dismiss()
    }

    override fun onPositiveClicked(obj: Any?) {
        Logger.info("onPositiveClicked obj : $obj")
        // For a null obj, Kotlin's toString gives "null", and that string is stored.
        val selectedDays = obj.toString()
        Prefs.putString("KEY_REPEAT", selectedDays, fragment.requireContext())
        val success = fragment.changeAutoStartUI(true)
        // On false the dialog stays open, while the saved KEY_REPEAT value is kept.
        if (success) {
            val application = fragment.activity
            application?.let { activity ->
                activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "D3", "D7", "10", "1","")
            }
            dlg.dismiss()
        }
    }

}
