/*
 * Episode row for the podcast detail list that adds a download control on top of the base episode
 * binding. Binding first runs the base bind. Then, when the model has both an episode id and a vod
 * id, it looks up the matching DownloadTask, draws its progress and picks the click handler. A
 * MediaStore query reports whether any audio already sits in the download directory, and
 * updateDownloadProgress maps a task's state onto the bar's two progress values.
 */
package app.player.listeners

import android.net.Uri
import android.content.Context
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import app.databinding.PodcastEpisodeItemBinding
import app.download.BaseDownloadConfig
import app.download.DownloadManager
import app.download.DownloadTask
import app.ui.events.ClickAction
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel

class PodcastDetailEpisodeViewHolder constructor(binding: PodcastEpisodeItemBinding) :
    PodcastEpisodeViewHolder(binding = binding) {

    fun bindPodCastEpisodeDownload(
        model: PodCastEpisodeItemModel?,
        position: Int,
        podcastViewModel: PodcastDetailViewModel?
    ) {
        // The base bind runs first so the item, position and playing indicator are set before the
        // download parts.
        super.bindPodCastEpisode(model, position, podcastViewModel)
        val binding = castViewDataBinding()
        binding.podcastViewModel = podcastViewModel
        val layout = binding.itemPodcastDetailListDownloadContainer
        layout.visibility = View.VISIBLE
        model?.apply {
            // Without an episode id or a vod id, the container is shown but downloadClick is not
            // assigned here.
            episodeId?.let { episodeId ->
                val bar = binding.itemPodcastDetailListDownloadProgress
                vodId?.let {
                    updateDownloadProgress(
                        bar,
                        DownloadManager.findTaskWithProramId(it, episodeId)
                    )
                    val task: DownloadTask? =
                        DownloadManager.findTaskWithProramId(it, episodeId)
                    // A task in any state other than STATE_END gets a ClickAction; a finished task
                    // or no task falls back to DownloadClickListener.
                    val clickListener: View.OnClickListener? = if (task != null) {
                        val click = ClickAction(
                            bar,
                            binding as PodcastEpisodeItemBinding,
                            position,
                            1
                        )
                        if (task.state == BaseDownloadConfig.STATE_END) null else click
                    } else null
                    val defaultClick = DownloadClickListener(
                        this@apply,
                        bar,
                        binding as PodcastEpisodeItemBinding,
                        position,
                        this@PodcastDetailEpisodeViewHolder,
                        layout
                    )
                    (binding as PodcastEpisodeItemBinding).downloadClick = clickListener ?: defaultClick
                }
            }
        }
    }

    // Checks whether any audio file exists in the download directory of shared storage
    fun isFileExistsInMediaStore(context: Context, mediaUri: Uri): Boolean {
        var res = false
        try {
            // Searches audio on the primary external volume, using MediaStore columns available
            // from Android 10, for rows whose RELATIVE_PATH contains the storage tag, a slash, the
            // download directory and another slash.
            context.contentResolver
                .query(
                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    arrayOf(
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.RELATIVE_PATH
                    ),
                    "${MediaStore.Audio.Media.RELATIVE_PATH} LIKE '%${DownloadManager.getConfig().downloadStorageTag}/${DownloadManager.getConfig().downloadDirectory}/%'",
                    null,
                    null
                )?.use { cursor ->
                    cursor.moveToFirst()
                    // At least one matching row gives true; a null cursor or an empty result
                    // leaves the result false.
                    if (cursor.count > 0) {
                        res = true
                    }
                    try {
                        cursor.close()
                    } catch (e: Exception) {
                        if (DownloadManager.DEBUG) e.printStackTrace()
                    }
                }
        } catch (e: Exception) {
            // Any failure, such as a rejected query, is printed and the method returns false.
            e.printStackTrace()
        }
        return res
    }

    fun updateDownloadProgress(view: ProgressBar, task: DownloadTask?) {
        // The download button is disabled only for a finished task; no task, or a task with no
        // state, keeps it enabled.
        castViewDataBinding().itemPodcastDetailListDownload.isEnabled =
            task?.state?.let { it != BaseDownloadConfig.STATE_END } ?: true
        if (task == null || task.state == null) {
            view.secondaryProgress = 0
            view.progress = 0
        } else {
            when(task.state) {
                BaseDownloadConfig.STATE_END -> {
                    view.secondaryProgress = 100
                    view.progress = 100
                }
                BaseDownloadConfig.STATE_PROGRESS -> {
                    view.secondaryProgress = 100
                    // Example: a seek of 250 out of a length of 1000 gives 0.25 * 100, so the
                    // progress is 25.
                    view.progress = (task.seek.toFloat() / task.length * 100).toInt()
                }
                BaseDownloadConfig.STATE_QUEUED -> {
                    view.secondaryProgress = 100
                    view.progress = 0

                }
                // Cancelled and unrecognised states look the same as having no task.
                BaseDownloadConfig.STATE_CANCEL -> {
                    view.secondaryProgress = 0
                    view.progress = 0
                }
                else -> {
                    view.secondaryProgress = 0
                    view.progress = 0
                }
            }
        }
    }

    companion object {
        val DEFAULT_POSITION = 0
    }
}
