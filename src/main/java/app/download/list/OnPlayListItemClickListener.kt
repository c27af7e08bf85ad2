package app.download.list

import app.recentplay.RecentPlayDb

/** Taps on a row of the recently played list: the tapped view's id, the entry, the row. */
interface OnPlayListItemClickListener {
    fun onItemClick(viewId: Int, item: RecentPlayDb, position: Int)

    fun onItemLongClick(viewId: Int, item: RecentPlayDb, position: Int)
}
