/*
 * Completes an edit once new images have uploaded. The kept URLs and sizes come first, the new
 * ones are appended, and both merged lists go to submitUpdate together with the post ID, title and
 * content.
 */
package app.callbacks

import app.board.ImageUploadListener
import com.selrelix.zenneto.ui.activities.WriteStoryAct

class UpdatePostUploadCallback(
    private val activity: WriteStoryAct,
    private val existingUrls: ArrayList<String>,
    private val existingFileSizes: ArrayList<Long>,
    private val postId: Int,
    private val title: String,
    private val content: String
) : ImageUploadListener {
    override fun onSuccess(uploadedUrls: List<String>, fileSizes: List<Long>) {
        // Both lists are joined in the same order, so each URL keeps its index pairing with its
        // size. For example, kept [a] plus uploaded [b, c] gives [a, b, c].
        val allImageUrls = existingUrls + uploadedUrls
        val allFileSizes = existingFileSizes + fileSizes
        activity.submitUpdate(postId, title, content, allImageUrls, allFileSizes)
    }

    override fun onError(message: String) {
        activity.showSimplePopup("잠깐만요!", message, false)
    }

    override fun onProgress(current: Int, total: Int) {
        val progressText = "$current/$total"
        val percent = current * 100 / total
        activity.setProgress(progressText, percent)
    }
}
