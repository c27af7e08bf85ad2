/*
 * Handles one of three results, chosen by caseId. Case 0 handles download progress, case 1 handles
 * a sharing result, and every other id handles an emoticon JSON response. context must match the
 * case: an EpisodeListFragment, a Context, or an EmoticonPanel. Any other type throws
 * ClassCastException. Case 0 and case 1 return Unit, and the emoticon case returns null.
 */
package app.podcast.detail2

import android.content.Context
import android.os.Handler
import android.widget.ProgressBar
import app.download.DownloadTask
import app.emoticon.EmoticonPanel
import app.emoticon.EmoticonRefresher
import logging.Logger
import com.selrelix.zenneto.models.home.GonggamEmoticonResponseModel
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.kakao.sdk.share.model.SharingResult
import retrofit2.Call
import java.io.IOException

class ResultHandlerFunction(
    private val context: Any?,
    private val caseId: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(_obj: Any?, e: Any?): Any? {
        return when (caseId) {
            0 -> {
                _obj as ProgressBar?
                val task = e as DownloadTask

                val thisFragment = context as EpisodeListFragment
                // The progress is drawn on the binding's own download bar, not on the passed one.
                thisFragment.binding?.podcastPlayerTopDownloadProgress?.let {
                    thisFragment.downloadManager.updateDownloadProgress(it, task)
                }
                Unit
            }

            1 -> {
                val result = _obj as SharingResult?
                val error = e as Throwable?
                if (error != null) {
                    Logger.error("카카오톡 공유 실패$error")
                } else if (result != null) {
                    Logger.debug("카카오톡 공유 성공 ${result.intent}")
                    (context as Context).startActivity(result.intent)

                    Logger.debug("Warning Msg: ${result.warningMsg}")
                    Logger.debug("Argument Msg: ${result.argumentMsg}")
                }
                Unit
            }


            else -> {
                _obj as Call<*>?
                val response = e as String?
                val panel = context as EmoticonPanel

                Logger.debug("### response:$response")
                // A null response body is logged and then ignored, so the panel keeps its previous
                // data.
                if (response != null) {
                    try {
                        val objectMapper = ObjectMapper()
                        // Unknown JSON fields are ignored, so extra fields from the server do not
                        // fail the parse.
                        objectMapper.configure(
                            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                            false
                        )

                        panel.response = objectMapper.readValue(
                            response,
                            GonggamEmoticonResponseModel::class.java
                        )

                        // The refresh runs after panel.response is set. It is posted to the
                        // current thread's looper, so it runs after this call returns.
                        Handler().post(EmoticonRefresher(panel))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                null
            }
        }

    }
}
