/*
 * Holds an error row and, on bind, writes the given string into its title view; a null string
 * shows as empty.
 */
package app.player.listeners

import app.databinding.PodcastErrorBinding

class PodcastErrorViewHolder(binding: PodcastErrorBinding) : BindingViewHolder(binding) {
    override fun castViewDataBinding(): PodcastErrorBinding = binding as PodcastErrorBinding

    fun bindError(item: String?, position: Int) {
        val errorBinding = this.castViewDataBinding()

        errorBinding.podcastErrorTitle.text = item
    }
}
