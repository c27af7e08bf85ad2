/*
 * Holds a private copy of the tab models, which submitList replaces as a whole. itemCount and
 * getItem read from that copy, so the page count and each page's model match the last submitted
 * list.
 */
package app.podcast.detail

import androidx.fragment.app.Fragment
import app.podcast.detail2.TabPageFactory
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter with one fragment per tab model. Its pages come from
 * TabPageFactory.newTabPageInstance, which receives both the index and the model.
 */
class PodCastDetailTabAdapter(parentFragment: Fragment) :
    FragmentStateAdapter(parentFragment) {

    private val items = ArrayList<PodCastDetailTabModel>()

    override fun createFragment(position: Int): Fragment {
        return TabPageFactory.newTabPageInstance(position, getItem(position))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): PodCastDetailTabModel? {
        // A position at or beyond itemCount returns null instead of throwing.
        return if (position < itemCount) {
            items[position]
        } else null
    }

    fun submitList(list: ArrayList<PodCastDetailTabModel>?) {
        // The tabs are copied rather than kept as the caller's list, so later changes to that list
        // do not reach the pager. A null or empty list leaves zero tabs.
        items.clear()

        if (list.isNullOrEmpty()) {
            notifyDataSetChanged()
        } else {
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

}
