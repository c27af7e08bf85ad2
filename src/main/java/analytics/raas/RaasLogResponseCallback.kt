/*
 * Handles replies to event-tracking sends. A response with a body is logged and its body passed to
 * the next hook. A transport failure is logged and its message passed to the stop hook.
 */
package analytics.raas

import logging.Logger
import retrofit2.Call
import retrofit2.Response

/**
 * AT (이벤트 추적) 전송 시 콜백 처리
 */
class RaasLogResponseCallback: RaasLogger.ResponseCallback() {

    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        val code = response.code()
        val err = response.errorBody()
        val raw = response.raw()
        Logger.debug(">>> RAAS onResponse:$code, err:$err, $raw")
        // Retrofit leaves body null for unsuccessful responses, so next runs only for bodies;
        // exceptions thrown by the hook are caught and printed.
        if (response.body() != null) {
            try {
                next?.invoke(response.body()!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<String?>, t: Throwable) {
        val url = call.request()?.url
        Logger.debug(">>> RAAS onFailure:" + url)
        try {
            Logger.debug(">>> RAAS onFailure message:" + t.message)
            // A null message is passed on as an empty string.
            stop?.invoke(t.message ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
