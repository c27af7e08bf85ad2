/*
 * Receives the deleted task list from DownloadManager and removes the matching files through the
 * fragment's activity. It then posts a TaskRunnable to the UI thread with the held-back playing
 * task and the checked rows.
 */
package app.menu.recentplay

import app.download.DeleteListener
import app.download.DownloadManager
import app.download.DownloadTask
import app.podcast.detail2.TaskRunnable
import logging.Logger
import kotlin.jvm.internal.Ref

class DeleteCallback(
    val fragment: DownloadFragment,
    val playingItem: Ref.ObjectRef<DownloadTask?>,
    val checkedItems: ArrayList<DownloadFragment.DownloadItem>)
    : DeleteListener {

    override fun onDelete(list: ArrayList<DownloadTask>) {
        Logger.info("++ tasks: %s", list)
        DownloadManager.deleteFiles(fragment.requireActivity(), list)
        fragment.activity?.runOnUiThread(TaskRunnable(playingItem, 26, fragment, checkedItems))
    }
}
