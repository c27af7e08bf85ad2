/*
 * Shows an error dialog for each media load error the player's analytics stream reports to the
 * video clip fragment. It chooses a fragment manager and passes the IOException to
 * MessageDialog.error together with two callbacks.
 */
package app.podcast.detail2

import app.popup.MessageDialog
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.IOException

/** [PodcastVideoClipFragment] 플레이어 로드 오류 수신용 AnalyticsListener 구현 */
class PlayerAnalyticsListener(val fragment: PodcastVideoClipFragment) :
    AnalyticsListener {

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val f = fragment
        // 부모 프래그먼트가 있으면 그 자식 FragmentManager에 대화상자를 띄운다
        val childFragmentManager =
            f.parentFragment?.childFragmentManager ?: f.childFragmentManager
        // Each callback builds and invokes a new InitFactory with its own case number, 10 or 11.
        MessageDialog.error(
            null,
            childFragmentManager,
            "loadError",
            error,
            { InitFactory(10)() },
            { InitFactory(11)() }
        )
    }
}
