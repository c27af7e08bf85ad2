/*
 * Passes a notice detail response to PostDetailListener as its content plus a null image list. On
 * failure it passes the throwable's message, or a fixed fallback when the message is null.
 */
package app.board

import logging.Logger
import com.selrelix.zenneto.models.podcast.BoardDetailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoticeDetailCallback(val callback: PostDetailListener) : Callback<BoardDetailResponse> {
    override fun onFailure(call: Call<BoardDetailResponse>, t: Throwable) {
        Logger.debug("### 응답 실패: ${t.message}")
        callback.onError(t.message ?: "공지사항을 불러오지 못했어요.")
    }

    /**
     * isSuccessful is not checked here, so an error status with no parsed body still reaches
     * onSuccess, with null content.
     */
    override fun onResponse(call: Call<BoardDetailResponse>, response: Response<BoardDetailResponse>) {
        Logger.debug("### 응답 성공: ${response.body()}")
        callback.onSuccess(response.body()?.datailData?.content, null)
    }
}
