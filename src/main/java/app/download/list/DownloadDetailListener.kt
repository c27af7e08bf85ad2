package app.download.list

import android.view.View
import app.download.DownloadTask

/** Taps on a downloaded episode of one program: the tapped view, the episode, the row. */
interface DownloadDetailListener {
    fun onItemClick(view: View, data: DownloadTask, adapterPosition: Int)

    fun onItemLongClick(view: View, data: DownloadTask, adapterPosition: Int)
}
