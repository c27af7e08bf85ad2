package app.appbar

import androidx.viewpager.widget.ViewPager
import app.podcast2.getAppViewModel

/**
 * 추천/순위 ViewPager 의 페이지 전환 시 RAAS 액션 로그를 보내고 인디케이터를 갱신한다.
 */
class ChartPageChangeListener(
    private val presenter: ChartRecommendationPodCastPage
) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * Each page selection sends an action log; position 0 is reported as C5 and every later page
     * as C6.
     */
    override fun onPageSelected(position: Int) {
        // 첫 페이지는 "C5", 그 외는 "C6"
        val actCode = if (position == 0) "C5" else "C6"

        // Skipped if the fragment is detached or has no activity.
        presenter.fragment?.activity?.let {
            it.application.getAppViewModel()?.sendRaasAT(it.application, "A5", actCode, "3", "", "")
        }

        presenter.binding?.let {
            it.mainPodcastChartRecommendationContentIndicator?.select(position)
        }
    }
}
