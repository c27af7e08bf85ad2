/*
 * Keeps MenuMyZennetoFragment in step with its ViewPager2 page. Each selection of pages 0 to 3
 * stores the position in the view model's tabIndex, sends page view "9" and an analytics event,
 * and sends a tracking event only once defaultIgnored is already true. Page 0 counts recent plays
 * on an IO coroutine and leaves the download tab's delete mode. Pages 1 to 3 post
 * MyZennetoTabRunnable on the UI thread. A position outside 0 to 3 only updates tabIndex.
 */
package app.menu.callbacks

import kotlin.jvm.internal.Ref
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

class MyZennetoPageChangeListener(val fragment: MenuMyZennetoFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        fragment.mViewModel.tabIndex.value = position
        // count starts at -1 and is filled by countRecentPlays on a separate IO coroutine; the log
        // below reads it without waiting, so it may still print -1.
        val count = Ref.IntRef().apply { element = -1 }
        when (position) {
            0 -> {
                // The first selection while defaultIgnored is false only sets the flag and skips
                // the tracking event; every later selection sends it. The same rule repeats for
                // each page.
                if (fragment.defaultIgnored) {
                    fragment.activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(it.applicationContext , "A5", "CB", "9","","")
                    }
                } else {
                    fragment.defaultIgnored = true
                }
                fragment.sendPV("9")
                CoroutineScope(Dispatchers.IO).launch {
                    countRecentPlays(fragment, count)
                }
                Logger.info("load rp select view")
                Logger.info("count : " + count.element)
                // Hides both select icons and resets the delete icon to its disabled image.
                fragment.binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.GONE
                fragment.binding?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
                fragment.binding?.ivMenuMyZennetoDownloadSelect?.setImageResource(R.drawable.icon_delete_disable)
                fragment.mFragmentDownload?.changeDeleteUI(View.GONE)
                // The checked state is cleared in both the download view model and the fragment's
                // own field, so returning to the download tab starts with nothing checked.
                fragment.mDownloadViewModel.isChecked.value = false
                fragment.mIsChecked_Download = false
                (fragment.binding?.root?.context as? FragmentActivity)?.let {
                    it.application.getAppViewModel()?.sendFAEvent("mygorealra", "mygorealra", "click_recent")
                }

            }
            1 -> {
                if (fragment.defaultIgnored) {
                    fragment.activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(it.applicationContext , "A5", "CC", "9","","")
                    }
                } else {
                    fragment.defaultIgnored = true
                }
                fragment.sendPV("9")
                // Pages 1 to 3 pass an index one lower to MyZennetoTabRunnable, for example page
                // 2 passes 1.
                fragment.activity?.runOnUiThread(MyZennetoTabRunnable(fragment, 0))
                (fragment.binding?.root?.context as? FragmentActivity)?.let {
                    it.application.getAppViewModel()?.sendFAEvent("mygorealra", "mygorealra", "click_download")
                }

            }
            2 -> {
                if (fragment.defaultIgnored) {
                    fragment.activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(it.applicationContext , "A5", "CD", "9","","")
                    }
                } else {
                    fragment.defaultIgnored = true
                }
                fragment.sendPV("9")
                fragment.activity?.runOnUiThread(MyZennetoTabRunnable(fragment, 1))
                (fragment.binding?.root?.context as? FragmentActivity)?.let {
                    it.application.getAppViewModel()?.sendFAEvent("mygorealra", "mygorealra", "click_subscribe")
                }

            }

            3 -> {
                if (fragment.defaultIgnored) {
                    fragment.activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(it.applicationContext , "A5", "CE", "9","","")
                    }
                } else {
                    fragment.defaultIgnored = true
                }
                fragment.sendPV("9")
                fragment.activity?.runOnUiThread(MyZennetoTabRunnable(fragment, 2))
                (fragment.binding?.root?.context as? FragmentActivity)?.let {
                    it.application.getAppViewModel()?.sendFAEvent("mygorealra", "mygorealra", "click_like")
                }

            }

        }

    }
}
