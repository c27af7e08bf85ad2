/*
 * Handles the result of one image upload and continues the chain: a successful response adds its
 * URL and size to the shared lists and starts the next index through uploadFrom, while any failure
 * ends the chain with onError.
 */
package app.board

import com.selrelix.zenneto.models.writestory.UploadResponse
import logging.Logger
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadCallback(
	private val uploader: ImageUploader,
	private val files: List<File>,
	private val index: Int,
	private val urls: MutableList<String>,
	private val sizes: MutableList<Long>,
	private val callback: ImageUploadListener
) : Callback<UploadResponse> {
	override fun onResponse(call: Call<UploadResponse>, response: Response<UploadResponse>) {
		if (response.isSuccessful && response.body() != null) {
			val url = response.body()?.fileUrl
			if (url != null) {
				Logger.debug("### 이미지 업로드 성공 (${index + 1}/${files.size}): $url")
				urls.add(url)
				// A missing fileSize is stored as 0, so sizes stays the same length and order as
				// urls.
				val size = response.body()?.fileSize ?: 0L
				sizes.add(size)
				uploader.uploadFrom(files, index + 1, urls, sizes, callback)
			} else {
				Logger.error("### 이미지 업로드 실패: fileUrl이 null")
				// No further files are uploaded after an error, and URLs gathered so far are not
				// passed to the listener.
				callback.onError("이미지를 업로드하지 못했어요.\n다시 시도해주세요!")
			}
		} else {
			Logger.error("### 이미지 업로드 실패: ${response.code()}")
			callback.onError("이미지를 업로드하지 못했어요.\n다시 시도해주세요!")
		}
	}

	override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
		Logger.error("### 이미지 업로드 실패", t)
		callback.onError("이미지를 업로드하지 못했어요.\n다시 시도해주세요!\n(${t.message})")
	}
}
