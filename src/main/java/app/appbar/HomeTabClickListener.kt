/*
 * Routes clicks from the home header to page switches, to login or profile screens, and to the
 * logo action. A tab click returns early when the pager already shows its page. Otherwise it
 * refreshes the tab descriptions, sends an analytics code, moves the pager and posts the index to
 * the home view model. Title and logo clicks do not touch the pager.
 */
package app.appbar

import android.view.View
import app.playlist.NetworkUtil
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.home.HomeFragment

class HomeTabClickListener(
    private val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val binding = fragment.binding

        // Branches are tried in order. The title and logo branches compare against ids read from
        // the binding when the click arrives.
        when (v.id) {
            R.id.tab_bora -> {
                // The early return keeps a repeated tap from sending analytics again or posting
                // the same index twice.
                if(binding.viewPager.currentItem == 0) return

                fragment.updateTabDescriptions(0)
                fragment.sendRaasAt("B1", "1")
                binding.viewPager.currentItem = 0
                // postValue delivers on the main thread later, so observers see the new index only
                // after this handler returns.
                fragment.homeViewModel.currentPageIndex.postValue(0)
            }
            R.id.tab_keyword -> {
                if(binding.viewPager.currentItem == 1) return

                fragment.updateTabDescriptions(1)
                fragment.sendRaasAt("B1", "2")
                binding.viewPager.currentItem = 1
                fragment.homeViewModel.currentPageIndex.postValue(1)
            }
            R.id.tab_listening -> {
                if(binding.viewPager.currentItem == 2) return
                fragment.updateTabDescriptions(2)
                fragment.sendRaasAt("B1", "3")
                binding.viewPager.currentItem = 2
                fragment.homeViewModel.currentPageIndex.postValue(2)
            }
            R.id.tab_soundplayer -> {
                if(binding.viewPager.currentItem == 3) return

                // Unlike the other tabs, this one sends its analytics code before the descriptions
                // are updated.
                fragment.sendRaasAt("B1", "5")
                fragment.updateTabDescriptions(3)
                binding.viewPager.currentItem = 3
                fragment.homeViewModel.currentPageIndex.postValue(3)
            }
            R.id.tab_podcast -> {
                if(binding.viewPager.currentItem == 4) return

                fragment.updateTabDescriptions(4)

                // The last tab sends its own code with an empty value instead of a "B1" position.
                fragment.sendRaasAt("A4", "")

                binding.viewPager.currentItem = 4

                fragment.homeViewModel.currentPageIndex.postValue(4)

            }
            binding.tvHomeTitle.id -> {
                // An empty user id leads to login, and any other value opens the profile. Both
                // paths send "D5" and differ only in the event label.
                if (NetworkUtil.isEmpty(BroadcastStateStore.getInstance().userId)) {
                    fragment.showLoginActivity()

                    fragment.sendRaasAt("D5", "")

                    fragment.context?.let { context ->
                        Analytics.sendFA(
                            context,
                            "home_click",
                            "title_login"
                        )
                    }
                } else {
                    fragment.showProfileActivity()
                    fragment.sendRaasAt("D5", "")

                    fragment.context?.let { context ->
                        Analytics.sendFA(
                            context,
                            "home_click",
                            "title_profile"
                        )
                    }
                }
            }
            binding.ivEventLogo.id, binding.vGdayLogo.id -> {
                fragment.onClickLogo()
            }
        }

    }
}
