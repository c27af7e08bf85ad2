/*
 * When invoked, passes null and the download task to the helper's progressBarUpdater, if one is
 * set.
 */
package app.podcast.detail2

import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope

class ContinuationNotifier(
    private val owner: PodCastDownloadHelper,
    private val task: DownloadTask
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.progressBarUpdater?.invoke(null, task)
    }

}
