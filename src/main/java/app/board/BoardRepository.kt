/*
 * Builds the JSON body for board posts and sends write, update, delete and read requests through
 * APIs created by ApiFactory. Write, update and delete all share buildPostJson, send the login JWT
 * from BroadcastStateStore both as an argument and as a LOGIN_JWT cookie, and enqueue a callback
 * class that turns the Retrofit result into BoardActionCallback calls. Deletion goes through the
 * update endpoint, with deleted set to "Y" and no image fields. The two read methods send nothing
 * when the post has no number.
 */
package app.board

import app.network.ApiFactory
import app.radio.data.BroadcastStateStore
import logging.Logger
import com.selrelix.zenneto.models.podcast.BoardPost
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class BoardRepository {

    companion object {
        /**
         * The post number is written only when no is non-null, so new posts leave it out while
         * updates and deletes carry it. When isDeleted is true, every image field, including
         * file_exist, is left out.
         */
        fun buildPostJson(
            boardCode: String,
            no: Int?,
            title: String,
            content: String,
            imageUrls: List<String>,
            fileSizes: List<Long>,
            isDeleted: Boolean
        ): String {
            val json = JSONObject().apply {
                put("board_code", boardCode)
                no?.let { put("no", it) }
                put("deleted", if (isDeleted) "Y" else "N")
                put("action_type", "form")
                put("device_type", "M")
                put("content_type", "N")
                put("title", title)
                put("uri", "//board.radio-service.example/$boardCode/writeSuccess")
                put("content", content)

                if (!isDeleted) {
                    when {
                        // With two or more images, each field becomes an array. fileSizes goes in
                        // unchanged, so it must be the same length as imageUrls for the arrays to
                        // line up. Every thumbnail size is fixed at 10.
                        imageUrls.size > 1 -> {
                            val types = List(imageUrls.size) { "I" }
                            val descriptions = List(imageUrls.size) { "고릴라 이미지" }
                            val thumbnailSizes = List(imageUrls.size) { 10L }
                            val processedUrls = imageUrls.map { url ->
                                if (url.startsWith("http://") || url.startsWith("https://")) url else "https:$url"
                            }
                            put("file_exist", true)
                            put("file_many", true)
                            put("url", JSONArray(processedUrls))
                            put("size", JSONArray(fileSizes))
                            put("thumbnail_size", JSONArray(thumbnailSizes))
                            put("type", JSONArray(types))
                            put("description", JSONArray(descriptions))
                            put("file_cnt", imageUrls.size)
                        }
                        // A single image uses plain values instead of arrays, and fileSizes[0] is
                        // used for both size and thumbnail_size. An empty fileSizes list throws
                        // here.
                        imageUrls.size == 1 -> {
                            val processedUrl = if (imageUrls[0].startsWith("http://") || imageUrls[0].startsWith("https://")) {
                                imageUrls[0]
                            } else {
                                "https:${imageUrls[0]}"
                            }
                            put("file_exist", true)
                            put("file_many", false)
                            put("url", processedUrl)
                            put("size", fileSizes[0])
                            put("thumbnail_size", fileSizes[0])
                            put("type", "I")
                            put("description", "고릴라 이미지")
                            put("file_cnt", 1)
                        }
                        else -> {
                            put("file_exist", false)
                        }
                    }
                }
            }

            return json.toString()
        }
    }

    fun writePost(
        boardCode: String,
        title: String,
        content: String,
        imageUrls: List<String>,
        fileSizes: List<Long>,
        callback: BoardActionCallback
    ) {
        val api = ApiFactory.createSimpleBoardApi()
        // A null post number makes the server treat this as a new post rather than an edit of an
        // existing one.
        val jsonString = buildPostJson(boardCode, null, title, content, imageUrls, fileSizes, isDeleted = false)
        Logger.debug("### 게시글 작성 json: $jsonString")

        val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val loginJwt = BroadcastStateStore.getInstance().loginInfoJwt
        val cookie = "LOGIN_JWT=${loginJwt}"

        // The call is made with a safe call, so a null Call means nothing is enqueued and the
        // callback is never invoked.
        api.writePost(
            loginJwt, cookie,
            "application/json",
            body
        )?.enqueue(WritePostCallback(callback))
    }

    fun updatePost(
        boardCode: String,
        no: Int,
        title: String,
        content: String,
        imageUrls: List<String>,
        fileSizes: List<Long>,
        callback: BoardActionCallback
    ) {
        val api = ApiFactory.createSimpleBoardApi()
        val jsonString = buildPostJson(boardCode, no, title, content, imageUrls, fileSizes, isDeleted = false)
        Logger.debug("### 게시글 수정 json: $jsonString")

        val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val loginJwt = BroadcastStateStore.getInstance().loginInfoJwt
        val cookie = "LOGIN_JWT=${loginJwt};"

        api.updatePost(
            loginJwt, cookie,
            "application/json",
            body
        )?.enqueue(UpdatePostCallback(callback))
    }

    /**
     * Title and content are still required because the delete body is a full post JSON, differing
     * from an update only in deleted="Y" and in having no image fields.
     */
    fun deletePost(
        boardCode: String,
        no: Int,
        title: String,
        content: String,
        callback: BoardActionCallback
    ) {
        val api = ApiFactory.createSimpleBoardApi()
        val jsonString = buildPostJson(boardCode, no, title, content, emptyList(), emptyList(), isDeleted = true)

        val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val loginJwt = BroadcastStateStore.getInstance().loginInfoJwt
        val cookie = "LOGIN_JWT=${loginJwt};"

        // The update endpoint is used on purpose; DeletePostCallback supplies the delete-specific
        // error message.
        api.updatePost(
            loginJwt, cookie,
            "application/json",
            body
        )?.enqueue(DeletePostCallback(callback))
    }

    /**
     * Reads a post by number. A null boardPost.no means no request is made and the listener never
     * hears back. A null boardCode is sent as an empty string.
     */
    fun loadPost(
        boardPost: BoardPost,
        callback: PostDetailListener
    ) {
        val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
        val boardApi = ApiFactory.createBoardApi()

        val no = boardPost.no
        if (no != null) {
            val call = boardApi.readPost(no.toInt(), "json", boardPost.boardCode.orEmpty(), loginInfoJwt)
            Logger.debug("### reqUrl:" + call?.request()?.url)
            call?.enqueue(PostDetailCallback(callback))
        }
    }

    /**
     * Works the same way as loadPost but calls readNoticePost, and NoticeDetailCallback passes on
     * only the content, with no images.
     */
    fun loadNoticeDetail(
        boardPost: BoardPost,
        callback: PostDetailListener
    ) {
        val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
        val boardApi = ApiFactory.createBoardApi()

        val no = boardPost.no
        if (no != null) {
            val call = boardApi.readNoticePost(no.toInt(), "json", boardPost.boardCode.orEmpty(), loginInfoJwt)
            Logger.debug("### reqUrl:" + call?.request()?.url)
            call?.enqueue(NoticeDetailCallback(callback))
        }
    }
}
