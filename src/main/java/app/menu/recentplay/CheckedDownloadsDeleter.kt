/*
 * Collects the checked rows of a DownloadFragment into the two caller-supplied lists and splits
 * their tasks into the one now playing and the rest. It hands the rest to DownloadManager.delete,
 * with a DeleteCallback that carries the playing task and the checked rows to the UI step.
 */
package app.menu.recentplay

import app.download.DownloadManager
import app.download.DownloadTask
import app.podcast2.getAppViewModel
import kotlin.jvm.internal.Ref

class CheckedDownloadsDeleter(
    val fragment: DownloadFragment,
    val checkedIndices: ArrayList<Int>,
    val checkedItems: ArrayList<DownloadFragment.DownloadItem>)
{

    fun deleteChecked() {
        // items must be non-null or this throws. Indices and rows are only appended, so the lists
        // should arrive empty.
        val downloadList = fragment.items!!
        for (i in downloadList.indices) {
            if (downloadList[i].checked) {
                checkedIndices.add(i)
                checkedItems.add(downloadList[i])
            }
        }

        val appViewModel = fragment.requireActivity().application.getAppViewModel()

        // 재생 중인 에피소드는 삭제 목록에서 빼고 따로 보관
        val playingItem = Ref.ObjectRef<DownloadTask?>()
        val deletes: ArrayList<DownloadTask> = ArrayList()
        // A task counts as playing only when both ids match; with a null view model or value every
        // task is deleted, and if several match only the last is kept.
        checkedItems.forEach { checkedItem: DownloadFragment.DownloadItem ->
            checkedItem.download?.forEach { task ->
                val isPlaying = appViewModel?.podcastPlayingChangeData?.value?.episodeId?.equals(task.id) == true &&
                        appViewModel?.podcastPlayingChangeData?.value?.vodId?.equals(task.programId) == true
                if (isPlaying)
                    playingItem.element = task
                else
                    deletes.add(task)
            }
        }
        DownloadManager.delete(deletes, DeleteCallback(
            fragment, playingItem, checkedItems))
    }
}
