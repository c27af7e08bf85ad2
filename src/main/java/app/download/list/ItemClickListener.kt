/*
 * Forwards a tap on one of three row views to the holder's DownloadDetailListener, passing the
 * tapped view, the item's mITask and the holder's position at click time.
 */
package app.download.list

import android.view.View
import com.selrelix.zenneto.ui.menu.MyZennetoDownloadDetailFragment

class ItemClickListener(val holder : DownloadDetailAdapter.DownloadItemViewHolder,
                        val item : MyZennetoDownloadDetailFragment.DownloadItem,
                        val clickKind:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        var listener = holder.listener
        // Kind 0 reports the select icon and kind 1 the content area, and any other value reports
        // the play icon. item.mITask must be non-null when the click arrives.
        when(clickKind){
            0 -> {
                listener?.onItemClick(holder.binding.ivMyZennetoDownloadDetailListItemSelect, item.mITask!!, holder.position)
            }
            1 -> {
                listener?.onItemClick(holder.binding.clMyZennetoDownloadDetailListItemContent, item.mITask!!, holder.position)
            }
            else -> {
                listener?.onItemClick(holder.binding.ivMyZennetoDownloadDetailListItemPlay, item.mITask!!, holder.position)
            }
        }
    }
}
