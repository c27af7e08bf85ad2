/*
 * Turns the result of a delete request into BoardActionCallback calls. A 2xx response calls
 * onSuccess. A network failure or a non-2xx status both report the same fixed error message.
 */
package app.board

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeletePostCallback(val callback: BoardActionCallback) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        t.printStackTrace()
        callback.onError("사연을 삭제하지 못했어요.")
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            Logger.debug("### 게시글 삭제 성공: ${response.body()}")
            callback.onSuccess()
        } else {
            callback.onError("사연을 삭제하지 못했어요.")
        }
    }
}
