package app.menu.recentplay

import app.download.list.OnPlayListItemClickListener
import app.podcast2.runPodCastDetailFragment
import app.recentplay.RecentPlayDb
import com.selrelix.zenneto.R

/**
 * The recent-play rows: the check box marks the row for deletion, the thumbnail plays or pauses
 * the episode, the text opens its program, the download button downloads it.
 */
class RecentPlayListClickListener(private val fragment: MyZennetoRecentPlayFragment) : OnPlayListItemClickListener {

    override fun onItemClick(viewId: Int, item: RecentPlayDb, position: Int) {
        when (viewId) {
            R.id.iv_my_zenneto_recent_play_list_item_select -> {
                val items = fragment.items ?: return
                if (position !in items.indices) return
                items[position].checked = !items[position].checked
                fragment.recentPlayViewModel.liveData.value = items
                fragment.adapter?.notifyItemChanged(position)
            }
            R.id.cl_my_zenneto_recent_play_list_item_thumbnail -> fragment.onListItemThumbnail(item, position)
            R.id.ll_my_zenneto_recent_play_list_item_content ->
                fragment.activity.runPodCastDetailFragment(item.vodId, item.section, "9")
            else -> fragment.onListItemDownload(item, position)
        }
    }

    override fun onItemLongClick(viewId: Int, item: RecentPlayDb, position: Int) {
    }
}
