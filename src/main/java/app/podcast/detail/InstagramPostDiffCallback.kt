package app.podcast.detail

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.ui.search.model.InstagramItem

/** Photo pages: the same post by id, redrawn when its timestamp changes (as the detail lists compare posts). */
class InstagramPostDiffCallback : DiffUtil.ItemCallback<InstagramItem>() {
    override fun areItemsTheSame(oldItem: InstagramItem, newItem: InstagramItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: InstagramItem, newItem: InstagramItem): Boolean =
        oldItem.id == newItem.id && oldItem.timestamp == newItem.timestamp
}
