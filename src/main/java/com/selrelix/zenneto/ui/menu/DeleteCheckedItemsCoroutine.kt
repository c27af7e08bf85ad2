/*
 * Collects the checked download items and their indices into the caller's lists, then deletes all
 * of their tasks in one DownloadManager call.
 */
package com.selrelix.zenneto.ui.menu

import app.download.DownloadManager
import app.download.DownloadTask

fun deleteCheckedItems(fragment: MyZennetoDownloadDetailFragment,
                       checkedIndices: ArrayList<Int>, checkedItems: ArrayList<MyZennetoDownloadDetailFragment.DownloadItem>) {
    // Find out checked items.
    for (i in 0 until fragment.mDownloadList!!.size) {
        if (fragment.mDownloadList!![i].checked) {
            checkedIndices.add(i)
            checkedItems.add(fragment.mDownloadList!![i])

        }
    }

    // Collect the tasks of the checked items and delete them together.
    val listTasks = ArrayList<DownloadTask>()
    for (item in checkedItems) {
        // Items with a null task add nothing to the delete batch, yet still reach the delete
        // listener through checkedItems.
        item.mITask?.let { listTasks.add(it) }
    }
    DownloadManager.delete(listTasks, DownloadDeleteListener(fragment, checkedItems))
}
