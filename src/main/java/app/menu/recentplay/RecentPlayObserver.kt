/*
 * Reacts to view-model changes for the recent-play list, with kind choosing what the observed
 * value is. Kind 0 treats it as a change signal, redraws all rows and shows or hides the delete UI
 * from isChecked. Kind 1 takes a new item list, rebinds the adapter and sets the parent fragment's
 * select buttons. Any other kind takes an episode and attaches progress callbacks for its running
 * download.
 */
package app.menu.recentplay

import android.view.View
import androidx.lifecycle.Observer
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import app.download.DownloadManager
import logging.Logger

class RecentPlayObserver(private val fragment: MyZennetoRecentPlayFragment, private val kind: Int): Observer<Any?> {
    override fun onChanged(o: Any?) {
        when(kind) {
            0 -> {
                // This cast, and the casts in the other branches, throws if the value has a
                // different type than the kind expects.
                val changeData: Boolean = o as Boolean
                Logger.info("RecentPlay mViewObserver observe")
                fragment.adapter?.notifyItemRangeChanged(0, fragment.items!!.size)


                // Only a value of true shows the delete UI; false or null hides it.
                if (fragment.recentPlayViewModel.isChecked.value == true) {
                    fragment.changeDeleteUI(View.VISIBLE)
                }
                else {
                    fragment.changeDeleteUI(View.GONE)
                }


            }
            1 -> {
                val list: ArrayList<MyZennetoRecentPlayFragment.RecentPlayItem> = o as ArrayList<MyZennetoRecentPlayFragment.RecentPlayItem>

                Logger.info("RecentPlay ListViewObserver observe")
                fragment.adapter?.bindList(list)
                fragment.adapter?.notifyDataSetChanged()

                // An empty list hides both select buttons in the parent fragment, which must be a
                // MenuMyZennetoFragment or the cast throws.
                when (list.size) {
                    0 -> {
                        (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.GONE
                        (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
                    }
                    else -> {
                        // If the recent-play select button is already visible, the method returns
                        // and leaves the download select button untouched.
                        if((fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoRecentPlaySelect?.visibility == View.VISIBLE) {
                            return
                        }
                        (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.VISIBLE
                        (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
                    }
                }
            }
            else -> {
                val episode = o as PodCastEpisodeItemModel?
                fragment.adapter?.let { adapter ->
                    if (episode == null) {
                        // This return leaves onChanged entirely, so a null episode changes
                        // nothing; the same holds when no adapter is set.
                        return
                    }
                    episode.episodeId?.let { episodeId ->
                        val task = DownloadManager.findTaskWithProramId(episode.vodId?: "", episodeId)
                        task?.let {
                            // attach a progress callback for the running download to every row
                            for (i in 0 until adapter.itemCount) {
                                // Each callback gets its own row index i, together with the shared
                                // episode id and task.
                                adapter.updateDownloadCallback(i, DownloadProgressCallback(adapter, episodeId, fragment,
                                    i, task)
                                )
                            }
                        }
                    }
                }
            }

        }
    }
}
