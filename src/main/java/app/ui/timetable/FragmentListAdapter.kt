/*
 * Backs a ViewPager2 with an in-memory list of fragment instances, and tells the adapter which
 * position was inserted or removed after each list change so the pager can update just that page.
 */
package app.ui.timetable

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {
    var fragments: ArrayList<Fragment> = ArrayList()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        notifyItemInserted(fragments.size - 1)
    }

    fun removeAllFragment() {
        fragments.clear()
        notifyDataSetChanged()
    }

    fun removeFragment() {
        fragments.removeLast()
        // After removeLast the size equals the removed item's old index, e.g. going from 3 pages
        // to 2 notifies position 2; removeLast throws on an empty list.
        notifyItemRemoved(fragments.size)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
