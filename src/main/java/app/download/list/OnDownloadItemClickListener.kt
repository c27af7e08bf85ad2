package app.download.list

import app.download.DownloadTask

/** Taps on a row of the downloads list: the row's view id, the program's downloaded episodes, the row. */
interface OnDownloadItemClickListener {
    fun onItemClick(viewId: Int, item: ArrayList<DownloadTask>, position: Int)

    fun onItemLongClick(viewId: Int, item: ArrayList<DownloadTask>, position: Int)
}
