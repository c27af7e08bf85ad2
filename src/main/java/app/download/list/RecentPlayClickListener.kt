/*
 * Turns a click on one view of a recent-play row into a call to the holder's
 * OnPlayListItemClickListener. It passes the id of the view that matches the click code, the row's
 * recentPlayDB and the holder's position.
 */
package app.download.list

import android.view.View
import app.menu.recentplay.MyZennetoRecentPlayFragment.RecentPlayItem

/**
 * clickKind is a click code: 0 select, 1 thumbnail, 2 content, 3 download, and any other value
 * also reports the download view.
 */
class RecentPlayClickListener internal constructor(holder: RecentPlayAdapter.RecentPlayViewHolder, item: RecentPlayItem, clickKind: Int) : View.OnClickListener {
    private val mViewHolder: RecentPlayAdapter.RecentPlayViewHolder = holder
    private val mItem: RecentPlayItem = item
    private val mClickKind = clickKind


    override fun onClick(view: View) {
        when (mClickKind) {
            0 -> {
                // recentPlayDB!! throws if the row has no record. The position is read when the
                // click happens, not when the listener is built, so it follows the row after
                // moves.
                mViewHolder.listener.onItemClick(mViewHolder.binding.ivMyZennetoRecentPlayListItemSelect.id, mItem.recentPlayDB!!, mViewHolder.position)
            }

            1 -> {
                mViewHolder.listener.onItemClick(mViewHolder.binding.clMyZennetoRecentPlayListItemThumbnail.id, mItem.recentPlayDB!!, mViewHolder.position)
            }

            2 -> {
                mViewHolder.listener.onItemClick(mViewHolder.binding.llMyZennetoRecentPlayListItemContent.id, mItem.recentPlayDB!!, mViewHolder.position)
            }

            3 -> {
                mViewHolder.listener.onItemClick(mViewHolder.binding.clMyZennetoRecentPlayListItemDownload.id, mItem.recentPlayDB!!, mViewHolder.position)
            }

            else -> {
                mViewHolder.listener.onItemClick(mViewHolder.binding.clMyZennetoRecentPlayListItemDownload.id, mItem.recentPlayDB!!, mViewHolder.position)
            }
        }
    }
}
