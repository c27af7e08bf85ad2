/*
 * Click handler for an episode row's download control: it runs a shared-storage lookup for the
 * episode's media URI, puts the progress bar into its waiting look and hands the row position to
 * the detail view model.
 */
package app.player.listeners

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.databinding.PodcastEpisodeItemBinding
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

class DownloadClickListener constructor(
    val model: PodCastEpisodeItemModel,
    val bar: ProgressBar,
    val binding: PodcastEpisodeItemBinding,
    val position: Int,
    val viewHolder: PodcastDetailEpisodeViewHolder,
    val layout:FrameLayout
) : View.OnClickListener {

    override fun onClick(view: View) {
        PodcastDetailEpisodeViewHolder.DEFAULT_POSITION
        val mediaPath = model.media_url
        Uri.parse(mediaPath)?.let { uri ->
            viewHolder.isFileExistsInMediaStore(
                layout.context,
                uri
            )
        }
        // A full secondary bar with an empty primary bar is the same look that
        // updateDownloadProgress gives a queued task.
        bar.secondaryProgress = 100
        bar.progress = 0
        binding.podcastViewModel?.podcastDetailEpisodeItemClickDownloadData?.value = position
    }
}
