/*
 * Passes a post detail response to PostDetailListener as its content and its image URLs. On
 * failure it passes the throwable's message, or a fixed fallback when the message is null.
 */
package app.board

import logging.Logger
import com.selrelix.zenneto.models.podcast.BoardDetailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostDetailCallback(val callback: PostDetailListener) : Callback<BoardDetailResponse> {
    override fun onFailure(call: Call<BoardDetailResponse>, t: Throwable) {
        Logger.debug("### 응답 실패: ${t.message}")
        callback.onError(t.message ?: "게시글을 불러오지 못했어요.")
    }

    override fun onResponse(call: Call<BoardDetailResponse>, response: Response<BoardDetailResponse>) {
        Logger.debug("### 응답 성공: ${response.body()}")
        val content = response.body()?.datailData?.content
        // Null and empty entries are dropped, and a missing list becomes empty, so the listener
        // always gets a non-null list. For example, [null, "", "a.jpg"] becomes ["a.jpg"].
        val imageUrls = response.body()?.datailData?.imageUrls?.filterNotNull()?.filter { it.isNotEmpty() } ?: emptyList()
        callback.onSuccess(content, imageUrls)
    }
}
