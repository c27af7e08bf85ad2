package app.podcast.detail2

import androidx.recyclerview.widget.DiffUtil

/** The "more" row's items are the podcast ids it opens: equal ids are the same row, unchanged. */
class MoreItemDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
