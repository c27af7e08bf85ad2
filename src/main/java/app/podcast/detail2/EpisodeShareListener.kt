package app.podcast.detail2

import ads.popup.BottomSheetClickListener
import ads.popup.ShareBottomSheet
import logging.Logger as AppLogs
import app.network.ApiFactory
import app.podcast2.getAppViewModel
import app.podcast2.runShare
import app.podcast2.sendShareRAAS

/**
 *  공유 다이얼로그 리스너
 *
 *   - [EpisodeListFragment.currentEpisode] 를 참조해 공유 URL 생성
 *   - 성공 시 [runShare] 실행 + [sendShareRAAS] 및 RAAS 로깅
 *
 *  RAAS 영역 코드 = 캐스트 섹션별 분기 (RA01~RA03, 그 외 GPOD)
 */
class EpisodeShareListener(
    private val host: EpisodeListFragment,
    private val fragment: ShareBottomSheet,
) : BottomSheetClickListener {
    /**
     * When no share URL can be built, nothing is shared and nothing is logged.
     */
    override fun onPositiveClicked(obj: Any?) {
        AppLogs.info("selected: $obj")

        // 공유 URL 생성
        val shareUrl = ApiFactory.getSharePlayerUrl(
            host.currentEpisode?.vodId,
            host.currentEpisode?.episodeId,
        )

        if (shareUrl != null) {
            // Sharing happens before any logging, so an exception during logging cannot stop the
            // share.
            host.runShare(shareUrl, host.currentEpisode?.title, obj.toString(), host.currentEpisode)

            // Logging failures are caught and only written to the log. The share has already run
            // by this point.
            try {
                // currentEpisode 가 null 이면 로깅 생략
                host.currentEpisode?.let { episode ->
                    // 캐스트 섹션 → RAAS 콘텐츠 영역 코드 매핑
                    val au = when (episode.section) {
                        "PF" -> "RA02"
                        "LF" -> "RA01"
                        "GM" -> "RA03"
                        else -> "GPOD"
                    }
                    // 선택된 공유 채널명 매핑
                    val channel = when (obj.toString()) {
                        "X" -> "X"
                        "kakaotalk" -> "KAKAO"
                        "facebook" -> "FACEBOOK"
                        else -> "LINK"
                    }
                    // 공유 채널별 RAAS 코드
                    val team = when (obj.toString()) {
                        "X" -> "E3"
                        "kakaotalk" -> "E2"
                        "facebook" -> {
                            "E1"
                        }
                        else -> "E4"
                    }
                    // "[채널명]URL" 형식
                    val link = "[%s]%s".format(channel, shareUrl)
                    // Both log calls use the same section code, mapped from the section (for
                    // example "PF" gives "RA02"). The link looks like "[KAKAO]<url>" when obj is
                    // "kakaotalk". Any other channel falls back to LINK and E4.
                    fragment.context?.sendShareRAAS(au, episode.vodId, link)
                    fragment.activity?.let { activity ->
                        activity.application.getAppViewModel()?.sendRaasAT(
                            activity.applicationContext, "C5", team, "4",
                            "${episode.vodId}${episode.episodeId}", episode.vodId,
                        )
                    }
                }
            } catch (e: Exception) {
                AppLogs.error(e)
            }
        }
    }

    /**
     * Dismissing the sheet has no side effect, and neither does cancelling it below.
     */
    override fun onDismiss() {
        /* 아무 동작 하지 않음 */
    }

    override fun onCanceled() {
        /* 아무 동작 하지 않음 */
    }
}
