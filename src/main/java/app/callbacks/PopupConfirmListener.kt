/*
 * On confirmation, stores KEY_3G_ACCESS_FM as true and sends COMMAND_PLAY_ONAIR through the given
 * AudioBrowserHelper. It then sends click log B3 with value 1. Negative and cancel do nothing.
 */
package app.callbacks

import app.dialog.DialogListener
import app.playback.AudioBrowserHelper
import app.playlist.Prefs
import com.selrelix.zenneto.ui.activities.SimpleModeAct

/** SimpleModeAct 3G 접속 확인 팝업 콜백 */
class PopupConfirmListener(
    val activity: SimpleModeAct,
    val commandSender: AudioBrowserHelper,
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        activity.apply {
            Prefs.putBoolean("KEY_3G_ACCESS_FM", true, this)
            commandSender.sendCommand("COMMAND_PLAY_ONAIR", null, null)
            sendClickLog("B3", "1")
        }
    }

    override fun onNegativeClicked() {}
    override fun onCanceled() {}
}
