/*
 * Handles the reply to a user reply request from the podcast detail fragment. A successful body is
 * parsed into PodCastUserReplyResponseModel, and then the external list update is signalled.
 * Network errors, non-success statuses and parse errors all end in onFailure, which logs and shows
 * an error dialog through the fragment's child fragment manager.
 */
package app.podcast.detail2

import app.popup.MessageDialog
import com.selrelix.zenneto.models.podcast.PodCastUserReplyResponseModel
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import logging.Logger
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 사용자 답글 요청 콜백.
 *
 * success: response body -> PodCastUserReplyResponseModel 파싱, 오류 메시지 로그 후 목록 갱신 알림.
 * fail: 오류 팝업 표시.
 */
class PodCastUserReplyCallback(
    private val fragment: PodCastDetailFragment
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
        MessageDialog.error(null, fragment.childFragmentManager, null, t, {}, {})
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        when {
            response.isSuccessful() -> {
                val requestUrl = response.raw()?.request?.url
                Logger.debug("### requestUrl:" + requestUrl)
                val responseBodyString = response.body()
                // Unknown JSON fields are ignored, so extra fields in the reply do not fail the
                // parse.
                val responseMapper = ObjectMapper().apply {
                    configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                }
                // A parse failure here is passed to onFailure so the error dialog is shown.
                val responseModel = try {
                    responseMapper.readValue(responseBodyString , PodCastUserReplyResponseModel::class.java)
                } catch (e: Exception) {
                    onFailure(call, e)
                    // Returning here keeps the list update from firing after a parse error.
                    return
                }
                Logger.debug("### errMessage:" + responseModel?.errorMessage)
                // The list update fires even when errorMessage is set, since the message is only
                // logged.
                fragment.viewModel.listUpdateExternalData.setValue(0)
            }
            else -> onFailure(call, retrofitFailException(response))
        }
    }
}
