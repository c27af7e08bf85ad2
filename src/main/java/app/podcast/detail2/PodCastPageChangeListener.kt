/*
 * Reacts to tab changes in the podcast detail ViewPager2. On each selection it moves the mini
 * player for the new page type and shows the emoji area only on tab 1, closing the emoji helper
 * and preview on other tabs. It then clears the keyboard flag and sends analytics. Tab 0 reports
 * click_episode and tab 1 click_epilogue, while other positions send no FA event and share tab 1's
 * RaaS branch. isFirstTab is shared with the fragment and makes the first selection skip the A5
 * event.
 */
package app.podcast.detail2

import analytics.raas.RaasLogger
import androidx.viewpager2.widget.ViewPager2
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore

/**
 * 팟캐스트 상세 탭 페이지 변경 리스너.
 *
 * 미니 플레이어 위치와 이모지 영역 표시를 갱신하고,
 * 탭 클릭 이벤트("click_episode" / "click_epilogue")와 페이지 통계를 전송한다.
 */
class PodCastPageChangeListener(
    private val fragment: PodCastDetailFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Nothing moves when there is no mini player, no adapter or no page type at that position.
        fragment.findMiniPlayerFragment()?.let { mp ->
            fragment.pageAdapter?.getItem(position)?.type?.let { pageType ->
                mp.updateMiniPlayerPosition(pageType) { fragment.updateMiniPlayerPosition(position) }
            }
        }

        // 이모지 영역은 두 번째 탭에서만 보인다
        fragment.binding?.podcastDetailEmojiContainer?.visibility = when {
            // 0 and 8 are View.VISIBLE and View.GONE.
            position == 1 -> 0
            else -> {
                fragment.emojiHelper?.dismiss()
                fragment.emojiPreView?.hidePerview()
                8
            }
        }

        fragment.viewModel.imeVisibleData.setValue(false)
        val category = when (position) {
            0 -> "click_episode"
            1 -> "click_epilogue"
            else -> null
        }

        category?.takeIf { it.isNotEmpty() }?.let { cat ->
            getAppViewModel(fragment.requireActivity().application)?.sendFAEvent(
                "podcast_detail",
                "podcast_detail",
                cat
            )
        }

        when (position) {
            0 -> {
                // The first selection only clears isFirstTab. Each later selection sets
                // currentPage to "3_1" and then sends A5 with C3 for tab 0.
                if (!fragment.isFirstTab) {
                    BroadcastStateStore.getInstance().currentPage = "3_1"
                    val currentActivity = fragment.activity
                    if (currentActivity != null) {
                        getAppViewModel(currentActivity.application)?.sendRaasAT(
                            currentActivity.applicationContext,
                            "A5",
                            "C3",
                            "3_1",
                            "",
                            fragment.binding?.info?.vodId ?: ""
                        )
                    }
                } else {
                    fragment.isFirstTab = false
                }
                fragment.context?.let {
                    // The page view is sent on every selection, including the first, with whatever
                    // currentPage holds at that moment. On the first selection that value may not
                    // be "3_1".
                    RaasLogger.getInstance().sendPV(it, "3_1", BroadcastStateStore.getInstance().currentPage)
                }
            }
            else -> {
                if (!fragment.isFirstTab) {
                    BroadcastStateStore.getInstance().currentPage = "3_1"
                    val currentActivity = fragment.activity
                    if (currentActivity != null) {
                        getAppViewModel(currentActivity.application)?.sendRaasAT(
                            currentActivity.applicationContext,
                            "A5",
                            "C4",
                            "3_1",
                            "",
                            fragment.binding?.info?.vodId ?: ""
                        )
                    }
                } else {
                    fragment.isFirstTab = false
                }
                fragment.context?.let {
                    RaasLogger.getInstance().sendPV(it, "3_1", BroadcastStateStore.getInstance().currentPage)
                }
            }
        }
    }
}
