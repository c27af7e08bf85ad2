package app.player.listeners

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListAdapter

/**
 * Passes AsyncListDiffer updates to a ListAdapter so it does not depend on the differ itself.
 */
class PodcastListChangeForwarder(val adapter: ListAdapter<Any, *>) : AsyncListDiffer.ListListener<Any> {
    /**
     * Called after the current list has been updated.
     *
     * @param previousList The previous list.
     * @param currentList The new current list.
     */
    override fun onCurrentListChanged(previousList: MutableList<Any>, currentList: MutableList<Any>) {
        // The differ calls this once its new list has been committed.
        adapter.onCurrentListChanged(previousList, currentList)
    }
}
