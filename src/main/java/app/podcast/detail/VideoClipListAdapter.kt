/*
 * Lists clip items using VideoClipHeaderViewHolder, diffed by default with
 * PodcastDetailDiffCallback. Each holder gets a freshly inflated ItemVideoListHeaderBinding, and
 * every bound row receives the optional ClipPlayerViewModel.
 */
package app.podcast.detail

import app.podcast2.PodcastDetailDiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ItemVideoListHeaderBinding
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel

class VideoClipListAdapter(
    callback: DiffUtil.ItemCallback<IPodCastDetailListItemModel> = PodcastDetailDiffCallback(),
    private val viewModel: ClipPlayerViewModel?
) : ListAdapter<IPodCastDetailListItemModel, VideoClipHeaderViewHolder>(callback) {

    override fun onBindViewHolder(holder: VideoClipHeaderViewHolder, position: Int) {
        // The holder's bindingAdapterPosition replaces the passed position, for both the lookup
        // and the index given to bind.
        val position = holder.bindingAdapterPosition
        val item = getItem(position)
        // A null item skips binding, so a recycled row keeps its previous content.
        if (item != null) {
            holder.bind(item, position, viewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoClipHeaderViewHolder {
        val binding: ItemVideoListHeaderBinding =
            ItemVideoListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoClipHeaderViewHolder(binding)
    }

}
