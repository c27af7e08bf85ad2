package app.podcast.detail2

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel

/**
 * Diff rules for the podcast detail list, which mixes program headers and episode rows; items of
 * different model types never match, so a type change is always a remove plus insert.
 */
class PodCastDiffCallback : DiffUtil.ItemCallback<IPodCastDetailListItemModel>() {
    override fun areContentsTheSame(oldItem: IPodCastDetailListItemModel, newItem: IPodCastDetailListItemModel): Boolean {
        return when {
            oldItem is PodCastItemModel && newItem is PodCastItemModel -> {
                // Contents compare only the fields listed here, so a change to any other field
                // will not rebind the row.
                oldItem.vodId == newItem.vodId && oldItem.programId == newItem.programId && oldItem.category == newItem.category && oldItem.title == newItem.title && oldItem.image_url == newItem.image_url
            }

            oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel -> {
                oldItem.vodId == newItem.vodId && oldItem.episodeId == newItem.episodeId && oldItem.title == newItem.title
            }

            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: IPodCastDetailListItemModel, newItem: IPodCastDetailListItemModel): Boolean {
        return when {
            oldItem is PodCastItemModel && newItem is PodCastItemModel -> {
                // Identity also requires full equality, so any change that equality sees makes
                // DiffUtil treat the row as a new item.
                oldItem == newItem && oldItem.vodId == newItem.vodId && oldItem.programId == newItem.programId
            }

            oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel -> {
                oldItem == newItem && oldItem.vodId == newItem.vodId && oldItem.episodeId == newItem.episodeId
            }

            else -> false
        }
    }
}
