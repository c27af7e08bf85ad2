/*
 * Turns the media items of a post into pager pages. submitList hands the list to the differ, which
 * compares lists off the main thread and then updates this adapter. The item count, the page ids,
 * the containsItem check and each created fragment all read the differ's current list. A page
 * receives only its item's media type and URL as arguments.
 */
package app.podcastlist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.player.listeners.PhotoPagerViewHolder
import com.selrelix.zenneto.ui.search.model.DataItem

/**
 * The pages of an Instagram post's photo pager: one [PhotoPagerViewHolder.PlayerFragment] per photo or
 * video of the submitted list, which an AsyncListDiffer keeps in step.
 */
class PhotoPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<DataItem>() {
        override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem == newItem
    })

    fun submitList(list: MutableList<DataItem>?) {
        differ.submitList(list)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemId(position: Int): Long = stableId(differ.currentList[position])

    override fun containsItem(itemId: Long): Boolean =
        differ.currentList.any { stableId(it) == itemId }

    /**
     * The page id is the hash of item.id, widened to Long, so the same item keeps the same id
     * across submissions. FragmentStateAdapter uses containsItem with these ids to tell which kept
     * fragments still belong to the list.
     */
    private fun stableId(item: DataItem): Long = item.id.hashCode().toLong()

    override fun createFragment(position: Int): Fragment {
        val item = differ.currentList[position]
        return PhotoPagerViewHolder.PlayerFragment().apply {
            arguments = Bundle().apply {
                putString(PhotoPagerViewHolder.PlayerFragment.ARG_MEDIA_TYPE, item.mediaType)
                putString(PhotoPagerViewHolder.PlayerFragment.ARG_MEDIA_URL, item.mediaUrl)
            }
        }
    }
}
