/*
 * Moves the home pager in response to playback session events. A channel update selects the page
 * for the current channel code in BroadcastStateStore, and the start of an MP3 switches to page 4.
 * Each branch posts the index to the view model and sets the same pager item.
 */
package app.appbar

import android.os.Bundle
import logging.Logger
import app.playback.SessionEventListener
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.home.HomeFragment

internal class HomeSessionEventListener(private val homeFragment: HomeFragment) : SessionEventListener {

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        Logger.debug("     >> [%s] onSessionEvent event: %s, extras: %s <<", TAG, event, extras)
        // When extras is null an empty reason is logged, and the bundle is not read.
        Logger.info("     ++ reason: %s", if (extras == null) "" else extras.getString("EXTRA_SESSION_ERROR_REASON"))
        when (event) {
            "SESSION_EVENT_UPDATE_CHANNEL" -> {
                // The store is read again in each branch; a code other than RA01, RA02, RA03 or
                // RA07 leaves the pager unchanged.
                if (BroadcastStateStore.getInstance().fmChannel == "RA01") {
                    homeFragment.homeViewModel.currentPageIndex.postValue(0)
                    homeFragment.binding.viewPager.setCurrentItem(0)
                } else if (BroadcastStateStore.getInstance().fmChannel == "RA02") {
                    homeFragment.homeViewModel.currentPageIndex.postValue(1)
                    homeFragment.binding.viewPager.setCurrentItem(1)
                } else if (BroadcastStateStore.getInstance().fmChannel == "RA03") {
                    // Page index and pager item are equal for RA03 and RA07 here,
                    // as ChannelPageSyncTask keeps them.
                    homeFragment.homeViewModel.currentPageIndex.postValue(2)
                    homeFragment.binding.viewPager.setCurrentItem(2)
                } else if (BroadcastStateStore.getInstance().fmChannel == "RA07") {
                    homeFragment.homeViewModel.currentPageIndex.postValue(3)
                    homeFragment.binding.viewPager.setCurrentItem(3)
                }
            }
            "SESSION_EVENT_STARTING_MP3" -> {
                // Nothing happens until currentPageIndex holds a value. Once it does, the pager
                // moves to 4 only if it is not already there, so a repeated event on page 4 posts
                // nothing.
                if (homeFragment.homeViewModel.currentPageIndex.value != null) {
                    val pageValue = homeFragment.homeViewModel.currentPageIndex.value
                    if (pageValue == null || pageValue != 4) {
                        homeFragment.homeViewModel.currentPageIndex.postValue(4)
                        homeFragment.binding.viewPager.setCurrentItem(4)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "HomeFragment"
    }
}
