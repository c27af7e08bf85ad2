/*
 * View holder for the "more" row of the podcast detail list; binding it gives the layout a
 * ClickDispatcher built from the fragment and the podcast id.
 */
package app.podcast.detail2

import androidx.fragment.app.Fragment
import app.player.listeners.BindingViewHolder
import app.download.list.ClickDispatcher
import app.databinding.PodcastDetailMoreBinding

class MoreClickViewHolder(binding: PodcastDetailMoreBinding) : BindingViewHolder(binding) {

    companion object {
        const val VIEW_TYPE_MORE = 0
    }

    override fun castViewDataBinding(): PodcastDetailMoreBinding = binding as PodcastDetailMoreBinding

    fun bind(podcastId: String?, podType: Int, fragment: Fragment?) {
        castViewDataBinding().setMoreClick(ClickDispatcher(7, fragment, podcastId))
    }
}
