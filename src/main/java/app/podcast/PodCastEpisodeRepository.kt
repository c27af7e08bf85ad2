/*
 * Fetches podcast episode data with blocking Retrofit calls moved onto Dispatchers.IO and reports
 * every outcome as a Result instead of throwing. Missing ids, HTTP error codes, null bodies, empty
 * episode lists and exceptions from the call all become Result.failure, and caught exceptions are
 * also logged as errors. loadDefaultEpisodeList is a fixed-paging shortcut over loadEpisodeList.
 */
package app.podcast

import app.network.createPodCastApi
import logging.Logger
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodCastEpisodeRepository {

    suspend fun loadEpisode(
        vodId: String?,
        episodeId: String?,
        additionalParam: String? = null
    ): Result<PodCastEpisodeItemModel> {
        return withContext(Dispatchers.IO) {
            // Validation happens inside withContext, so a null or empty id returns an
            // IllegalArgumentException failure without any network call.
            if (vodId.isNullOrEmpty() || episodeId.isNullOrEmpty()) {
                return@withContext Result.failure(IllegalArgumentException("vodId or episodeId is null or empty"))
            }

            try {
                val podcastApi = createPodCastApi()
                // A null or empty additionalParam selects the two-argument endpoint overload.
                val response = if (additionalParam.isNullOrEmpty()) {
                    podcastApi.getPodCastEpisode(vodId, episodeId).execute()
                } else {
                    podcastApi.getPodCastEpisode(vodId, episodeId, additionalParam).execute()
                }

                if (response.isSuccessful) {
                    Logger.debug("### requestUrl:${response.raw().request.url}")
                    val episode = response.body()
                    episode?.let {
                        return@withContext Result.success(it)
                    } ?: return@withContext Result.failure(Exception("Episode body is null"))
                } else {
                    // A non-2xx response becomes a failure whose message joins the code and
                    // message, e.g. "HTTP 404: Not Found".
                    return@withContext Result.failure(Exception("HTTP ${response.code()}: ${response.message()}"))
                }
            } catch (e: Exception) {
                Logger.error("Failed to load episode: $e")
                return@withContext Result.failure(e)
            }
        }
    }

    suspend fun loadEpisodeList(
        vodId: String?,
        episodeId: String?,
        offset: Int = 0,
        limit: Int = 20
    ): Result<List<PodCastEpisodeItemModel>> {
        return withContext(Dispatchers.IO) {
            if (vodId.isNullOrEmpty() || episodeId.isNullOrEmpty()) {
                return@withContext Result.failure(IllegalArgumentException("vodId or episodeId is null or empty"))
            }

            try {
                val podcastApi = createPodCastApi()
                val response = podcastApi.getPodCastPlayerEpisodes(vodId, episodeId, offset, limit).execute()

                if (response.isSuccessful) {
                    Logger.debug("### requestUrl:${response.raw().request.url}")
                    val episodeModel = response.body()
                    // The list from the body is reversed in place, so server order [a, b, c] comes
                    // back as [c, b, a].
                    episodeModel?.episodes?.let { episodes ->
                        episodes.reverse()    //데이터 역순 처리
                        // An empty list counts as a failure, so a success always holds at least
                        // one episode.
                        if (episodes.isNotEmpty()) {
                            return@withContext Result.success(episodes)
                        } else {
                            return@withContext Result.failure(Exception("Episode list is empty"))
                        }
                    } ?: return@withContext Result.failure(Exception("Episodes body is null"))
                } else {
                    return@withContext Result.failure(Exception("HTTP ${response.code()}: ${response.message()}"))
                }
            } catch (e: Exception) {
                Logger.error("Failed to load episode list: $e")
                return@withContext Result.failure(e)
            }
        }
    }

    suspend fun loadDefaultEpisodeList(
        vodId: String?,
        episodeId: String?
    ): Result<List<PodCastEpisodeItemModel>> {
        // Passes offset 20 and limit 30 positionally, not the defaults 0 and 20.
        return loadEpisodeList(vodId, episodeId, 20, 30)
    }
}
