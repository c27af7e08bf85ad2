/*
 * Reports an upload's outcome to WriteStoryAct: an error shows a popup and keeps the screen open,
 * while success clears the fields, draft and uploaded images, then finishes with RESULT_OK.
 */
package app.callbacks

import android.app.Activity.RESULT_OK
import app.board.BoardActionCallback
import com.selrelix.zenneto.ui.activities.WriteStoryAct

class WriteStoryUploadCallback(private val activity: WriteStoryAct) : BoardActionCallback {
    override fun onError(message: String) {
        activity.showSimplePopup("잠깐만요!",message, false)
    }
    override fun onSuccess() {
        activity.binding.etTitle.setText("") // 작성된 제목 초기화
        activity.binding.etDesc.setText("") // 작성된 내용 초기화

        activity.draftManager.clearDraft()
        activity.imageFileManager.cleanupAfterUpload()
        activity.hideLoading()
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
