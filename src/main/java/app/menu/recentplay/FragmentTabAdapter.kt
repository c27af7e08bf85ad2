/*
 * Pager adapter that serves stored Fragment instances from a mutable list, with add and remove
 * calls that notify the pager of each change.
 */
package app.menu.recentplay

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {

    private var fragments: ArrayList<Fragment> = arrayListOf<Fragment>()

    /** The page its owner last moved the pager to. */
    var index = 0

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun getFragments() = fragments

    /**
     * Swaps the list without notifying the pager.
     */
    fun setFragments(value: ArrayList<Fragment>) {
        fragments = value
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        notifyItemInserted(fragments.size - 1)
    }

    fun removeFragment() {
        fragments.removeAt(fragments.size - 1)
        // After removal the size equals the removed index: with 3 pages, index 2 is removed and 2
        // is notified. An empty list throws.
        notifyItemRemoved(fragments.size)
    }

    fun removeAllFragment() {
        fragments.clear()
        notifyDataSetChanged()
    }

}
