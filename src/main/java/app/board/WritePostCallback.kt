/*
 * Decides whether a new post was saved by parsing the HTML the server returns. It reads errorCode
 * and message variables from the first script tag and reports through BoardActionCallback.
 */
package app.board

import logging.Logger
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WritePostCallback(val callback: BoardActionCallback) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        t.printStackTrace()
        callback.onError("사연을 저장하지 못했어요.")
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            val htmlResponse = response.body()
            Logger.debug("### 게시글 작성 성공: $htmlResponse")

            val htmlDocument = Jsoup.parse(htmlResponse ?: "")
            // Only the first script element is searched. If there isn't one, both regexes search
            // an empty string and find nothing.
            val scriptContent = htmlDocument.selectFirst("script")?.data() ?: ""
            val errorCodeRegex = """var\s+errorCode\s*=\s*'([^']*)'""".toRegex()
            val messageRegex = """var\s+message\s*=\s*'([^']*)'""".toRegex()

            val errorCode = errorCodeRegex.find(scriptContent)?.groupValues?.get(1)
            val message = messageRegex.find(scriptContent)?.groupValues?.get(1)

            // An empty errorCode or "0000" counts as success. A missing errorCode counts as an
            // error, so a 2xx page without the variable is reported as a failure. For example,
            // errorCode '1001' with message 'x' leads to onError("x").
            if (errorCode?.isEmpty() == true || errorCode == "0000") {
                callback.onSuccess()
            } else {
                callback.onError(message ?: "사연을 저장하지 못했어요.")
            }
        } else {
            callback.onError("사연을 저장하지 못했어요.")
        }
    }
}
