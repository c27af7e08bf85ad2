/*
 * On success, cleans up the uploaded image files, hides the loading view and finishes
 * WriteStoryAct with RESULT_OK. On error, it shows a popup and the screen stays open.
 */
package app.callbacks

import android.app.Activity
import app.board.BoardActionCallback
import com.selrelix.zenneto.ui.activities.WriteStoryAct

class WriteStoryUpdateCallback(private val activity: WriteStoryAct) : BoardActionCallback {
    override fun onSuccess() {
        activity.imageFileManager.cleanupAfterUpload()
        activity.hideLoading()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(message: String) {
        activity.showSimplePopup("잠깐만요!", message, false)
    }
}
