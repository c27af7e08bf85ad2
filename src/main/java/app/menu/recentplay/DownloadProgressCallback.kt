package app.menu.recentplay

import app.download.DownloadListenerAdapter
import app.download.DownloadTask
import app.download.list.RecentPlayAdapter
import app.recentplay.RecentPlayDb

/**
 * A running download's progress on the recent-play list: the row that holds the downloading
 * episode is redrawn as the download moves on and when it ends; other rows are left alone.
 */
class DownloadProgressCallback(
    private val adapter: RecentPlayAdapter,
    private val episodeId: String,
    private val fragment: MyZennetoRecentPlayFragment,
    private val position: Int,
    private val task: DownloadTask,
) : (RecentPlayDb) -> Unit {

    override fun invoke(row: RecentPlayDb) {
        if (row.episode_id != episodeId) return
        task.addCallback(object : DownloadListenerAdapter() {
            override fun onProgress(downloadTask: DownloadTask, bytesRead: Long, totalBytes: Long) = redraw()

            override fun onCompleted(downloadTask: DownloadTask) = redraw()
        })
    }

    private fun redraw() {
        fragment.activity?.runOnUiThread { adapter.notifyItemChanged(position) }
    }
}
