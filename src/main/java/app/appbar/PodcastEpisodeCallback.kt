/*
 * Handles the episode request for a ChartRecommendationPodCastPage. A successful response with a
 * body is stored in pageItems slot 1. A failed call, an error status or an empty body stores null
 * there through onFailure. Either way, pageLiveData is published only once pageItems has size two,
 * so the page waits for its other result.
 */
package app.appbar

import logging.Logger
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 팟캐스트 회차 정보 가져오는 Callback
 */
class PodcastEpisodeCallback(val page: ChartRecommendationPodCastPage) : Callback<PodCastEpisodeListModel> {

	override fun onFailure(call: Call<PodCastEpisodeListModel>, t: Throwable) {
		Logger.error(t)
		val requestUrl = call.request()?.url?.toString()
		Logger.debug("### fail requestUrl:$requestUrl")
		page.pageItems[1] = null
		if (page.pageItems.size == 2) {
			page.pageLiveData.value = page.pageItems
		}
	}

	override fun onResponse(call: Call<PodCastEpisodeListModel>, response: Response<PodCastEpisodeListModel>) {
		if (response.isSuccessful) {
			val requestUrl = response.raw().request?.url
			Logger.debug("### requestUrl:$requestUrl")
			val item = response.body()
			if (item != null) {
				page.pageItems[1] = item
				if (page.pageItems.size == 2) { // 둘다 응답이 왔으면 페이지 업데이트
					page.pageLiveData.value = page.pageItems
				}
			} else {
				// A success status with no body still counts as a failure, so the slot is set and
				// the page can complete.
				onFailure(call, response.retrofitFailException())
			}
		} else {
			onFailure(call, response.retrofitFailException())
		}
	}

}
