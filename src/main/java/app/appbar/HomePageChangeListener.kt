/*
 * Keeps the shared broadcast state in step with the home pager. Each selection first updates the
 * tab. Pages 0 to 3 then map to a fixed channel code, record the page index and hide the mini
 * player. Every other position stores index 4, shows the mini player and reports a different page
 * view. A channel of "GPOD" is never overwritten by these page changes.
 */
package app.appbar

import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import logging.Logger
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.home.HomeFragment

class HomePageChangeListener(private val fragment: HomeFragment) : OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        Logger.error(">>> onPageSelected() position:$position")
        fragment.selectTab(position)
        when (position) {
            0 -> {
                // Checked before assigning, so the "GPOD" channel survives swipes across the radio
                // pages.
                if(BroadcastStateStore.getInstance().fmChannel != "GPOD") {
                    BroadcastStateStore.getInstance().fmChannel = "RA01"

                    // Pages 0, 1 and 3 also pass the stored channel to the app view
                    // model; page 2 updates only the store.
                    fragment.activity?.let {
                        (it.application as ZennetoApplication).appViewModel?.setCurrentChannel("RA01")
                    }
                }
                // Stored even when the channel is left alone, so the recorded index always follows
                // the pager.
                BroadcastStateStore.getInstance().homeCurrentIndex = position
                fragment.reportHideMiniPlayer()
                // Pages 0 to 3 all report the same page-view code "1".
                fragment.sendPageView("1")
            }
            1 -> {
                if(BroadcastStateStore.getInstance().fmChannel != "GPOD") {
                    BroadcastStateStore.getInstance().fmChannel = "RA02"

                    fragment.activity?.let {
                        (it.application as ZennetoApplication).appViewModel?.setCurrentChannel("RA02")
                    }
                }
                BroadcastStateStore.getInstance().homeCurrentIndex = position
                fragment.reportHideMiniPlayer()
                fragment.sendPageView("1")
            }
            2 -> {
                if(BroadcastStateStore.getInstance().fmChannel != "GPOD") {
                    BroadcastStateStore.getInstance().fmChannel = "RA03"
                }
                BroadcastStateStore.getInstance().homeCurrentIndex = position
                fragment.reportHideMiniPlayer()
                fragment.sendPageView("1")
            }
            3 -> {
                if(BroadcastStateStore.getInstance().fmChannel != "GPOD") {
                    BroadcastStateStore.getInstance().fmChannel = "RA07"

                    fragment.activity?.let {
                        (it.application as ZennetoApplication).appViewModel?.setCurrentChannel("RA07")
                    }
                }
                BroadcastStateStore.getInstance().homeCurrentIndex = position
                fragment.reportHideMiniPlayer()
                fragment.sendPageView("1")
            }
            else -> {
                // Stored as a constant rather than as the position, so any position above 3, or
                // below 0, is recorded as 4.
                BroadcastStateStore.getInstance().homeCurrentIndex = 4
                fragment.reportShowMiniPlayer()
                fragment.sendPageView("3")
            }
        }
    }

    /**
     * Scroll progress and scroll-state changes are ignored; only the settled selection matters
     * here.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

}
