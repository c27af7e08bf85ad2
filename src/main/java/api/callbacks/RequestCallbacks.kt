package api.callbacks

import android.content.Context
import app.radio.data.BroadcastStateStore
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kr.co.raltalin.library.player.ads.UserPropensityModel
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answers of ApiManager's requests that need nothing but a 2xx reply with a body: the body goes to
 * successCallback with its call; a failure, another code or no body goes to failureCallback.
 */
class RequestResultCallback(
    val name: String,
    val failureCallback: (call: Call<String>) -> Unit,
    val successCallback: (call: Call<String>, result: String) -> Unit,
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] $name onFailure : call: $call, t: $t <<")
        failureCallback(call)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            onFailure(call, IllegalStateException("Not be successful response. " + response.code()))
            return
        }
        successCallback(call, body)
    }
}

/**
 * Like RequestResultCallback for the requests that hand on only the body, and that are dropped once the
 * ApiManager is stopped.
 */
class ApiResultCallback(
    val name: String,
    val failureCallback: (call: Call<String>) -> Unit,
    val api: ApiManager,
    val successCallback: (result: String) -> Unit,
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] $name onFailure : call: $call, t: $t <<")
        failureCallback(call)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body = response.body()
        if (api.stopped || !response.isSuccessful || body == null) {
            onFailure(call, IllegalStateException("Not be successful response. " + response.code()))
            return
        }
        successCallback(body)
    }
}

/**
 * The attendance answer: its body on success; on failure the reason as text.
 */
class AttendanceCallback(
    val failureCallback: (message: String) -> Unit,
    val api: ApiManager,
    val successCallback: (result: String) -> Unit,
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestAttendance onFailure : call: $call, t: $t <<")
        failureCallback(t.message ?: "")
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body = response.body()
        if (api.stopped || !response.isSuccessful || body == null) {
            onFailure(call, IllegalStateException("Not be successful response. " + response.code()))
            return
        }
        successCallback(body)
    }
}

/**
 * The ad server's user-propensity answer: read into a UserPropensityModel, kept in the store for the next
 * ad requests, then the caller goes on with its context.
 */
class UserPropensityCallback(
    val successCallback: (context: Context) -> Unit,
    val context: Context,
    val api: ApiManager,
    val failureCallback: (call: Call<String>) -> Unit,
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestAdsUserPropensity onFailure : call: $call, t: $t <<")
        failureCallback(call)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body = response.body()
        if (api.stopped || !response.isSuccessful || body == null) {
            onFailure(call, IllegalStateException("Not be successful response. " + response.code()))
            return
        }
        try {
            BroadcastStateStore.getInstance().userPropensityModel = ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .readValue(body, UserPropensityModel::class.java)
        } catch (e: Exception) {
            onFailure(call, e)
            return
        }
        successCallback(context)
    }
}
