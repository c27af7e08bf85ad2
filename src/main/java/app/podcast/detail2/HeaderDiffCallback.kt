package app.podcast.detail2

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel

/**
 * Diff rules for the single header row of a detail tab: the same tab type is the same row, and a
 * changed total count rebinds it.
 */
class HeaderDiffCallback : DiffUtil.ItemCallback<PodCastDetailListHeaderModel>() {

    override fun areItemsTheSame(oldItem: PodCastDetailListHeaderModel, newItem: PodCastDetailListHeaderModel): Boolean {
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: PodCastDetailListHeaderModel, newItem: PodCastDetailListHeaderModel): Boolean {
        return oldItem == newItem
    }
}
