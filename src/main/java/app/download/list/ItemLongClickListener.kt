/*
 * Routes a long press to the listener of either a download-detail row or a recent-play row, chosen
 * by longClickKind.
 */
package app.download.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.recentplay.MyZennetoRecentPlayFragment
import com.selrelix.zenneto.ui.menu.MyZennetoDownloadDetailFragment

class ItemLongClickListener(val holder : RecyclerView.ViewHolder,
                            val item : Any,
                            val longClickKind:Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {

        // Kind 0 requires a DownloadItemViewHolder and a DownloadItem, and any other value
        // requires a RecentPlayViewHolder and a RecentPlayItem; a mismatch makes the cast throw.
        when(longClickKind){
            0 -> {
                holder as DownloadDetailAdapter.DownloadItemViewHolder
                var listener = holder.listener
                listener?.onItemLongClick(holder.binding.clMyZennetoDownloadDetailListItemContent, (item as MyZennetoDownloadDetailFragment.DownloadItem).mITask!!, holder.position)
            }
            else -> {
                holder as RecentPlayAdapter.RecentPlayViewHolder
                var listener = holder.listener
                // Unlike the download branch, this passes the content view's id rather than the
                // view, and calls the listener without a null check.
                listener.onItemLongClick(holder.binding.llMyZennetoRecentPlayListItemContent.id, (item as MyZennetoRecentPlayFragment.RecentPlayItem).recentPlayDB!!, holder.position)
            }
        }

        // Returning true marks the long press as handled, so the view does not also fire its click
        // listener.
        return true
    }


}
