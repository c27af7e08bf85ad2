/*
 * Runnable that makes the home pager match the broadcast channel held in BroadcastStateStore. If
 * the pager is on item 4 and the fragment registered there is a PodCastFragment, it first finishes
 * the episode panel. It then maps the channel code to a pager item and posts the same index to the
 * view model, so the pager and the view model agree.
 */
package app.appbar

import app.popup.ActionClickListener
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.home.HomeFragment
import com.selrelix.zenneto.ui.home.PodCastFragment
import com.selrelix.zenneto.ui.home.SectionsPagerAdapter

internal class ChannelPageSyncTask(private val homeFragment: HomeFragment) : Runnable {

    override fun run() {
        // Close the episode panel opened over the podcast page before switching channels
        if (homeFragment.binding.viewPager.currentItem == 4 && homeFragment.binding.viewPager.adapter != null) {
            var currentTabPagerAdapter = homeFragment.binding.viewPager.adapter
            // This cast works only while the pager's adapter is a SectionsPagerAdapter; any other
            // adapter type throws ClassCastException.
            var tabPagerAdapter = currentTabPagerAdapter as SectionsPagerAdapter
            if(tabPagerAdapter.getRegisteredFragment(4) is PodCastFragment){
                val fragmentManager = homeFragment.childFragmentManager
                var count = fragmentManager.backStackEntryCount
                // Runs once for each back stack entry counted at the start. Each pass looks up the
                // fragment currently in the panel container and calls finish on it if it is an
                // ActionClickListener.
                while (count > 0) {
                    if (fragmentManager.findFragmentById(R.id.episode_play_panel) != null) {
                        val fm = fragmentManager.findFragmentById(R.id.episode_play_panel)
                        if (fm is ActionClickListener) {
                            fm.finish()
                        }
                    }
                    count--
                }
            }
        }
        // RA01 maps to 0, RA02 to 1, RA03 to 2 and RA07 to 3; any other code, null included,
        // leaves the pager where it is.
        val fmChannel = BroadcastStateStore.getInstance().fmChannel
        if ("RA01" == fmChannel) {
            homeFragment.binding.viewPager.setCurrentItem(0)
            // postValue delivers on the main thread later, so currentPageIndex can briefly trail
            // the pager item set just above.
            homeFragment.homeViewModel.currentPageIndex.postValue(0)
        } else if ("RA02" == fmChannel) {
            homeFragment.binding.viewPager.setCurrentItem(1)
            homeFragment.homeViewModel.currentPageIndex.postValue(1)
        } else if ("RA03" == fmChannel) {
            homeFragment.binding.viewPager.setCurrentItem(2)
            homeFragment.homeViewModel.currentPageIndex.postValue(2)
        } else if ("RA07" == fmChannel) {
            homeFragment.binding.viewPager.setCurrentItem(3)
            homeFragment.homeViewModel.currentPageIndex.postValue(3)
        }
    }
}
