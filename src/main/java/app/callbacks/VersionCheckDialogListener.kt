/*
 * On confirm, the shared intro model decides the next request. If it holds an Android versions
 * entry, broadcast info is requested; if the model or that entry is null, phase0requestIntro runs
 * instead. Declining or cancelling finishes the app.
 */
package app.callbacks

import app.dialog.DialogListener
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.activities.IntroAct

class VersionCheckDialogListener(private val activity: IntroAct) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        val model = BroadcastStateStore.getInstance().introModel
        if (model?.versions?.android != null) {
            activity.requestBroadcastInfo()
        } else {
            activity.phase0requestIntro()
        }
    }

    override fun onNegativeClicked() {
        activity.finishApp()
    }

    override fun onCanceled() {
        activity.finishApp()
    }
}
