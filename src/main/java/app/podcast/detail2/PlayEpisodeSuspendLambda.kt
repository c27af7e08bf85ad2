/*
 * Starts playback of one episode from an episode list fragment inside a suspend call. The loading
 * indicator is hidden only after playEpisode returns normally.
 */
package app.podcast.detail2

import app.podcast.PodcastPlaybackCoordinator
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import logging.Logger

/**
 * 에피소드 재생을 시작하고 로딩 표시를 숨긴다.
 * 실패하면 오류를 기록하고 오류 처리를 맡긴다.
 */
class PlayEpisodeSuspendLambda(
    private val owner: EpisodeListFragment,
    private val episode: PodCastEpisodeItemModel
) {

    suspend fun play() {
        try {
            // requireContext throws when the fragment is detached, and the catch below handles
            // that like a playback error.
            val applicationContext = owner.requireContext().applicationContext
            PodcastPlaybackCoordinator.playEpisode(applicationContext, episode, true, false)
            owner.uiHelper.hideLoading()
        } catch (e: Exception) {
            Logger.error("Failed to start playback: " + e)
            owner.error(e, { EpisodeListAction(owner, 6)() }, { EpisodeListAction(owner, 7)() })
        }
    }
}
