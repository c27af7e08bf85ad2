/*
 * Reports the outcome of a board action to WriteStoryAct: an error shows the message in a simple
 * popup, and success sets RESULT_OK and closes the activity.
 */
package app.callbacks

import android.app.Activity
import app.board.BoardActionCallback
import com.selrelix.zenneto.ui.activities.WriteStoryAct

class WriteStoryDeleteCallback(private val activity: WriteStoryAct) : BoardActionCallback {
    override fun onError(message: String) {
        activity.showSimplePopup("잠깐만요!", message, false)
    }

    override fun onSuccess() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
