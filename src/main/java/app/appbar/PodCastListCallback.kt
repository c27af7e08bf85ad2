/*
 * Receives the podcast list response for ChartRecommendationPodCastPage and writes it into slot 0
 * of the page's pageItems. Unsuccessful calls and empty bodies are routed through onFailure, which
 * leaves null in that slot. Either path pushes pageItems to pageLiveData only when its size is 2.
 */
package app.appbar

import logging.Logger
import app.podcast2.retrofitFailException
import unnamed.CommonUtils
import app.playlist.MessageFormatter
import com.selrelix.zenneto.models.podcast.PodCastListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 팟캐스트 목록 API 의 Retrofit 콜백.
 * 결과(실패 시 null)를 presenter 의 pageItems[0] 에 담고, 두 페이지가 모두 모이면 pageLiveData 에 알린다.
 */
class PodCastListCallback(
    private val presenter: ChartRecommendationPodCastPage
) : Callback<PodCastListModel> {

    override fun onFailure(call: Call<PodCastListModel>, t: Throwable) {
        Logger.error(t)

        val requestUrl = call.request()?.url?.toString()
        Logger.debug(MessageFormatter.format("### fail requestUrl:", requestUrl))

        // Null here means the list could not be loaded; observers of pageLiveData receive it in
        // place of data.
        presenter.pageItems[0] = null

        if (presenter.pageItems.size == 2) {
            presenter.pageLiveData.value = presenter.pageItems
        }
    }

    override fun onResponse(call: Call<PodCastListModel>, response: Response<PodCastListModel>) {
        if (CommonUtils.isSuccessful(call, "call", response, "response")) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            val body = response.body()
            if (body != null) {
                presenter.pageItems[0] = body

                if (presenter.pageItems.size == 2) {
                    presenter.pageLiveData.value = presenter.pageItems
                }

            } else {
                // A successful response with no body is treated like a failed call.
                onFailure(call, response.retrofitFailException())
            }

        } else {
            onFailure(call, response.retrofitFailException())
        }
    }
}
