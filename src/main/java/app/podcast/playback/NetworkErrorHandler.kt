package app.podcast.playback

/**
 * Asks whether playing over the mobile network is allowed; true means the action waits for the
 * user, who then retries it (onRetry) or drops it (onCancel).
 */
interface NetworkErrorHandler {
    fun hasNetworkUsageError(onRetry: () -> Unit, onCancel: () -> Unit): Boolean
}
