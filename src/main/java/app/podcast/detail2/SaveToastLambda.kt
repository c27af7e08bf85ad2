/*
 * When invoked, shows a toast with the episode title in quotes, then passes null and the download
 * task to the helper's progressBarUpdater, if one is set.
 */
package app.podcast.detail2

import app.download.DownloadTask
import app.podcast.detail2.PodCastDownloadHelper
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import kotlinx.coroutines.CoroutineScope

class SaveToastLambda(
    private val owner: PodCastDownloadHelper,
    private val task: DownloadTask,
    private val episode: PodCastEpisodeItemModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        "\"${episode.title}\"이(가) 마이고릴라에 저장되었어요.".let { msg ->
            owner.showToast(msg)
            owner.progressBarUpdater?.invoke(null, task)
        }
    }

}
