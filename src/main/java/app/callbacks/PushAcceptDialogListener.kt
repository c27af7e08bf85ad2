/*
 * Records the user's push choice. Confirming stores 1 and declining stores 2 under
 * KEY_ACCEPT_SENDING_PUSH; each also calls requestPushEventAccept and posts the matching on or off
 * message. Cancelling only posts msgPushNoticeOff, so nothing is stored.
 */
package app.callbacks

import app.dialog.DialogListener
import app.playlist.Prefs
import com.selrelix.zenneto.ui.activities.IntroAct

class PushAcceptDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        activity.requestPushEventAccept(true)
        Prefs.putInt("KEY_ACCEPT_SENDING_PUSH", 1, activity)
        activity.sendHandlerMessage(activity.msgPushNoticeOn)
        activity.sendPageView("0")
    }

    override fun onNegativeClicked() {
        activity.requestPushEventAccept(false)
        Prefs.putInt("KEY_ACCEPT_SENDING_PUSH", 2, activity)
        activity.sendHandlerMessage(activity.msgPushNoticeOff)
        activity.sendPageView("0")
    }

    override fun onCanceled() {
        activity.sendHandlerMessage(activity.msgPushNoticeOff)
    }
}
