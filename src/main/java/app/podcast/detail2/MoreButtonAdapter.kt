/*
 * Shows a list of strings as "more" rows, all of them with the same view type. Each holder is
 * bound with its string, its position and the current fragment reference, which release() drops.
 */
package app.podcast.detail2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding.PodcastDetailMoreBinding
import app.player.listeners.PodCastViewTypes

class MoreButtonAdapter(callback: DiffUtil.ItemCallback<String> = MoreItemDiffCallback(), var fragment: Fragment?) :
    ListAdapter<String, MoreClickViewHolder>(callback) {

    /**
     * Every position reports VIEW_TYPE_PODCAST_MORE, which PodcastItemDecoration leaves without
     * offsets.
     */
    override fun getItemViewType(position: Int): Int {
        return PodCastViewTypes.VIEW_TYPE_PODCAST_MORE
    }

    /**
     * After this call, holders bound later receive a null fragment.
     */
    fun release() {
        if (fragment != null) {
            fragment = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreClickViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PodcastDetailMoreBinding.inflate(inflater, parent, false)
        return MoreClickViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoreClickViewHolder, position: Int) {

        // bindingAdapterPosition is the holder's position within this adapter, even when the
        // adapter sits inside a ConcatAdapter.
        val pos = holder.bindingAdapterPosition
        holder.bind(getItem(pos), pos, fragment)
    }
}
