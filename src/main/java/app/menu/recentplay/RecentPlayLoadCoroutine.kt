/*
 * Fills the fragment's recent-play lists from the database, refreshes the list on the UI thread,
 * then reattaches download progress callbacks for entries whose download is still in progress or
 * queued. cachedItems holds the raw RecentPlayDb rows, and items wraps each row, unchecked, in a
 * RecentPlayItem. Both lists therefore share indices, and each index becomes the position given to
 * that entry's progress callback.
 */
package app.menu.recentplay

import androidx.lifecycle.viewModelScope
import app.download.BaseDownloadConfig
import app.download.DownloadManager
import app.menu.recentplay.MyZennetoRecentPlayFragment.RecentPlayItem
import app.recentplay.RecentPlayDb
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RecentPlayLoadCoroutine(private val fragment: MyZennetoRecentPlayFragment, private val viewModel: PodcastDetailViewModel) {
   suspend operator fun invoke() {
        // blank first entry when the list is still empty
        if (fragment.cachedItems!!.size == 0) fragment.cachedItems!!.add(RecentPlayDb("","","","","","","","","","",""))
        fragment.cachedItems!!.addAll(fragment.database?.recentPlayDB()?.all as ArrayList<RecentPlayDb>)
        if (fragment.cachedItems!!.size > 0) {
            for (m in 0 until fragment.cachedItems!!.size)
                fragment.items?.add(RecentPlayItem(false, fragment.cachedItems!![m]))
        }

        // Runs with type 0 before the download scan, so the rows are refreshed before any
        // callbacks are attached.
        fragment.activity?.runOnUiThread(RecentPlayUpdateRunnable(fragment, 0))

        fragment.cachedItems?.let {
            for (m in 0 until it.size) {
                val f = it[m]
                val programId = f.vodId
                val episodeId = f.episode_id
                val downloadTask = DownloadManager.findTaskWithProramId(programId, episodeId)
                // A task matches only when both ids are equal and its state is STATE_PROGRESS or
                // STATE_QUEUED. Tasks in any other state get no callback.
                if (downloadTask != null && downloadTask.id.equals(episodeId) && downloadTask.programId.equals(programId) &&
                        (downloadTask.state == BaseDownloadConfig.STATE_PROGRESS || downloadTask.state == BaseDownloadConfig.STATE_QUEUED)) {
                    // Each match launches its own coroutine on the main dispatcher in the view
                    // model's scope, so pending setup is cancelled together with the view model.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {

                        val downloadCompleteCallback = viewModel.createDownloadCompletedCallback(f.vodId, episodeId)

                        val downloadListUpdater = viewModel.createDownloadListUpdater(downloadCompleteCallback)
                        val progressCallback = viewModel.getPodCastDownloadCallback(fragment.adapter?.downloadCallbackMap, episodeId, downloadListUpdater)
                        // Nothing is attached when no progress callback is returned.
                        progressCallback?.let { pcb ->
                            pcb.setParentView(fragment.binding?.rvMenuMyZennetoRecentPlayList)

                            // m is the shared index into cachedItems and items. With the
                            // placeholder entry, the first database row has position 1.
                            pcb.position = m
                            downloadTask.addCallback(pcb)
                        }
                    }
                }
            }
        }
    }
}
