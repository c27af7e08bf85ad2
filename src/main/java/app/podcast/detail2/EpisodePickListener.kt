package app.podcast.detail2

import ads.popup.BottomSheetClickListener
import ads.popup.PodcastEpisodeSheet
import logging.Logger as AppLogs
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

/**
 *  회차 선택 시트 리스너 — RAAS 로깅 + 회차 전환 처리
 *
 *  PodcastEpisodeSheet 에서 회차 아이템 클릭 시 동작한다.
 *  - onPositiveClicked: B4 RAAS 로깅 + currentEpisode 갱신 + fetchPodCastDetail() 호출
 *  - onCanceled: 시트 취소 RAAS 로깅 (category="A3")
 *  - onDismiss: 구현부 없음
 */
class EpisodePickListener(
    private val host: EpisodeListFragment,
    private val fragment: PodcastEpisodeSheet
) : BottomSheetClickListener {

    /**
     * 회차 아이템 클릭
     * B4 RAAS 로깅 전송 후
     * currentEpisode 를 선택된 회차로 갱신하고 fetchPodCastDetail() 을 호출한다.
     */
    override fun onPositiveClicked(obj: Any?) {
        AppLogs.info("++ selected from episode list: $obj")
        // Any item that is not an episode model is ignored, and nothing is logged for it.
        val episode = obj as? PodCastEpisodeItemModel ?: return

        // B4 RAAS 로깅: 회차 선택
        fragment.activity?.let { activity ->
            activity.application.getAppViewModel()?.sendRaasAT(
                activity.applicationContext, "B4", "", "4_1",
                "${episode.vodId}${episode.episodeId}", episode.vodId
            )
        }

        // 선택된 회차로 상태 갱신 후 재로드
        host.currentEpisode = episode
        // currentEpisode has to be set before the fetch, because the fetch relies on the newly
        // selected episode.
        host.fetchPodCastDetail(null)
    }

    /**
     * 바텀시트 취소
     */
    override fun onCanceled() {
        // RAAS 로깅: 바텀시트 취소 (category=A3)
        fragment.activity?.let { activity ->
            activity.application.getAppViewModel()?.sendRaasAT(
                activity.applicationContext, "A3", "", "4_1", "", ""
            )
        }
    }

    override fun onDismiss() {}
}
