package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AndroidRuntimeException
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct
import logging.Logger

/**
 * Handles the overlay-permission dialog. Every outcome sets isOverlayChecked first. Confirming
 * opens the system overlay-permission screen for this package under request code 203, and its
 * result comes back to IntroAct. Declining or cancelling continue the intro by posting
 * msgRunIntro.
 */
class OverlayPermissionListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        activity.isOverlayChecked = true
        try {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivityForResult(intent, 203)
        } catch (e: ActivityNotFoundException) {
            // If the settings screen cannot be started, the error is only logged and no handler
            // message is sent from here.
            Logger.error(e)
        } catch (e: AndroidRuntimeException) {
            Logger.error(e)
        }
    }

    override fun onNegativeClicked() {
        activity.isOverlayChecked = true
        activity.sendHandlerMessage(activity.msgRunIntro)
    }

    override fun onCanceled() {
        activity.isOverlayChecked = true
        activity.sendHandlerMessage(activity.msgRunIntro)
    }
}
