/*
 * Receives image-upload results for a new post. On success, the uploaded URLs and sizes go to
 * submitPost with the stored title and content. Errors show a popup, and progress updates the
 * activity.
 */
package app.callbacks

import app.board.ImageUploadListener
import com.selrelix.zenneto.ui.activities.WriteStoryAct

class PostUploadCallback(
    private val activity: WriteStoryAct,
    private val title: String,
    private val content: String
) : ImageUploadListener {
    override fun onSuccess(uploadedUrls: List<String>, fileSizes: List<Long>) {
        activity.submitPost(title, content, uploadedUrls, fileSizes)
    }

    override fun onError(message: String) {
        activity.showSimplePopup("잠깐만요!", message, false)
    }

    override fun onProgress(current: Int, total: Int) {
        val progressText = "$current/$total"
        // Integer division rounds down, so an upload at 2 of 3 gives 66.
        val percent = current * 100 / total
        activity.setProgress(progressText, percent)
    }
}
