package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selrelix.zenneto.ui.activities.MainAct
import logging.Logger

/**
 * The result of the login screen that MainAct opens from its login guide (kind 2). LoginAct keeps the login itself
 * (BroadcastStateStore, preferences), and the screens read it where they use it, so the result only ends the step;
 * the other version of MainAct (ui/MainAct.kt) takes no action on it either.
 */
class LoginResultCallback(private val activity: MainAct, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        Logger.debug("### login result kind:$kind code:${result.resultCode} on ${activity.javaClass.simpleName}")
    }
}
