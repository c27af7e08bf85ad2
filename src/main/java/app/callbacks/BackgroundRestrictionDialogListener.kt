/*
 * Answers the background-restriction dialog. Confirming opens this package's app-details settings
 * screen through the activity's result launcher and shows a long toast with instructions.
 * Declining finishes the app, and cancelling runs the restriction check again.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.IntroAct

class BackgroundRestrictionDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        try {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(Uri.parse("package:com.selrelix.zenneto"))
            activity.backgroundRistrictedLauncher.launch(intent)
            Toast.makeText(
                activity,
                "배터리를 선택 후, '제한 없음'을 선택해 주세요.",
                Toast.LENGTH_LONG
            ).show()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // If no activity can handle the settings intent, the toast is never shown and the
            // restriction check runs again, just as it does on cancel.
            activity.checkBackgroundRestriction()
        }
    }

    override fun onNegativeClicked() {
        activity.finishApp()
    }

    override fun onCanceled() {
        activity.checkBackgroundRestriction()
    }
}
