/*
 * Tells DiffUtil how to match podcast detail rows, which mix PodCastItemModel and
 * PodCastEpisodeItemModel entries. Both checks only compare items of the same concrete type. A
 * pair of different types, or of any other type, counts as different, so DiffUtil replaces that
 * row.
 */
package app.appbar

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel

class PodCastDetailDiffCallback : DiffUtil.ItemCallback<IPodCastDetailListItemModel>() {

    override fun areItemsTheSame(oldItem: IPodCastDetailListItemModel, newItem: IPodCastDetailListItemModel): Boolean {
        if (oldItem is PodCastItemModel && newItem is PodCastItemModel) {
            // A show row keeps its identity only when it is equal as a whole and also matches in
            // vodId and programId.
            return (oldItem == newItem) && (oldItem.vodId == newItem.vodId) && (oldItem.programId == newItem.programId)

        } else if (oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel) {
            return (oldItem == newItem) && (oldItem.vodId == newItem.vodId) && (oldItem.episodeId == newItem.episodeId)
        }
        return false
    }

    override fun areContentsTheSame(oldItem: IPodCastDetailListItemModel, newItem: IPodCastDetailListItemModel): Boolean {
        if (oldItem is PodCastItemModel && newItem is PodCastItemModel) {
            return (oldItem.vodId == newItem.vodId) && (oldItem.programId == newItem.programId) &&
                    (oldItem.category == newItem.category) && (oldItem.title == newItem.title) &&
                    (oldItem.image_url == newItem.image_url)
        } else if (oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel) {
            // Episode rows count as unchanged when vodId, episodeId and title match.
            return (oldItem.vodId == newItem.vodId) && (oldItem.episodeId == newItem.episodeId) && (oldItem.title == newItem.title)
        }
        return false
    }
}
