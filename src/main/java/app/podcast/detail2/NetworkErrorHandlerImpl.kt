package app.podcast.detail2

import app.podcast.playback.NetworkErrorHandler
import app.popup.MessageDialog

/**
 * 네트워크 오류 핸들러 구현체
 *
 * 네트워크 사용 오류 처리를 [MessageDialog.networkUsageError] 에 위임한다.
 */
class NetworkErrorHandlerImpl(private val host: EpisodeListFragment) : NetworkErrorHandler {
    /**
     * The returned Boolean comes straight from MessageDialog. The retry and cancel handlers are
     * passed through unchanged.
     */
    override fun hasNetworkUsageError(
        onRetry: () -> Unit,
        onCancel: () -> Unit,
    ): Boolean = MessageDialog.networkUsageError(host, onRetry, onCancel)
}
