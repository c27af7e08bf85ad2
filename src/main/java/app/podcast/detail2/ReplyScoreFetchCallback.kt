/*
 * Handles the first of two chained requests for a reply's score display. When the request succeeds
 * with a body and a JWT token can be read from the application context, it builds a Retrofit
 * client and calls getReplyReviewUserScore for this replyId. The first response's model goes to a
 * ReplyScoreCallback, which finishes the work. On failure or a non-2xx response, it submits a
 * fresh empty score model and calls fragment.setData(0, 50).
 */
package app.podcast.detail2

import app.network.ServerAddress
import logging.Logger
import app.podcast.detail.ReplyReviewAdapter
import app.podcast2.getJwtToken
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel
import com.selrelix.zenneto.repositories.ZennetoPodCastApi
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.TimeUnit

/**
 *  해당 댓글아이템에 좋아요, 싫어요, 신고 표시여부
 */
class ReplyScoreFetchCallback(
    private val fragment: PodCastDetailTabFragment,
    private val adapter: ReplyReviewAdapter,
    private val replyId: String
) : Callback<PodCastReplyReviewScoreModel> {

    override fun onFailure(call: Call<PodCastReplyReviewScoreModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
        adapter.submitList(arrayListOf(PodCastReplyReviewScoreModel()))
        fragment.setData(0, 50)
    }

    override fun onResponse(
        call: Call<PodCastReplyReviewScoreModel>,
        response: Response<PodCastReplyReviewScoreModel>
    ) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:" + response.raw()?.request?.url)
            response.body()?.let {
                // If the body is null, the fragment has no activity or no token is found, nothing
                // else happens: no list is submitted and setData is not called.
                fragment.activity?.applicationContext?.getJwtToken()?.let { jwtToken ->
                    val callback = ReplyScoreCallback(fragment,
                        adapter, it)
                    // Empty strings deserialize as null objects and unknown JSON fields are
                    // ignored, so extra server fields don't fail the parse.
                    val mapper = ObjectMapper()
                    mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    // A new OkHttp client with a 10-second connect timeout is built on each
                    // successful response.
                    Retrofit.Builder()
                        .client(OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).build())
                        .baseUrl(ServerAddress.of("https://radio-api.example/radio-api/zenneto/1.0/"))
                        .addConverterFactory(JacksonConverterFactory.create(mapper))
                        .build()
                        .create(ZennetoPodCastApi::class.java)
                        .getReplyReviewUserScore(jwtToken, replyId)
                        .enqueue(callback)
                }
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

}
