/*
 * Invoking an instance sends two blocking count requests for the episode, "view" then "stream",
 * both with "up", and skips them when vodId or episodeId is null or empty. Any exception is logged
 * as a warning and swallowed, so callers never see a failure.
 */
package app.podcast

import app.network.createPodCastSimpleApi
import logging.Logger
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

/**
 * 에피소드 재생 횟수 증가를 위한 람다 함수
 */
class IncrementPlayCountLambda(private val episode: PodCastEpisodeItemModel) {
    operator fun invoke() {
        try {
            // vodId와 episodeId가 모두 있는 경우에만 실행
            if (episode.vodId.isNullOrEmpty() || episode.episodeId.isNullOrEmpty()) {
                return
            }

            val podcastSimpleApi = createPodCastSimpleApi()
            
            podcastSimpleApi.getPodCastEpisodeCount(
                "view",
                episode.vodId!!,
                episode.episodeId!!,
                "up"
            ).execute()

            // Runs only if the first call did not throw; responses are not checked, so an HTTP
            // error status still reaches the debug log.
            podcastSimpleApi.getPodCastEpisodeCount(
                "stream",
                episode.vodId!!,
                episode.episodeId!!,
                "up"
            ).execute()

            Logger.debug("### Play count incremented for episodeId: ${episode.episodeId}")
        } catch (e: Exception) {
            Logger.warning("Failed to increment play count: $e")
        }
    }
}
