/*
 * Routes clicks on recent-play rows to the fragment according to the id of the tapped view. Long
 * clicks toggle an item's checked state for deletion. Both long-click branches toggle the item,
 * redraw its row, then rescan all items to set the delete icon and hasCheckedItem. When delete
 * mode is off, the parent's select view is clicked programmatically first.
 */
package app.menu.recentplay

import app.download.list.OnPlayListItemClickListener
import app.recentplay.RecentPlayDb
import logging.Logger
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment

internal class RecentPlaySelectionClickListener(private val f: MyZennetoRecentPlayFragment) :
    OnPlayListItemClickListener {
    /**
     * Ids are taken from the adapter's current viewHolder binding. If the adapter, holder or
     * binding is null, or the view id matches no branch, the click is ignored.
     */
    override fun onItemClick(viewId: Int, item: RecentPlayDb, position: Int) {
        f.adapter?.let {
            it.viewHolder?.let { vh ->
                when (viewId) {
                    vh.binding?.clMyZennetoRecentPlayListItemThumbnail?.id -> {
                        f.onListItemThumbnail(item, position)
                    }
                    // The select icon and the content area both select the row.
                    vh.binding?.ivMyZennetoRecentPlayListItemSelect?.id,
                    vh.binding?.llMyZennetoRecentPlayListItemContent?.id -> {
                        f.onListItemSelected(position)
                    }
                    vh.binding?.clMyZennetoRecentPlayListItemDownload?.id -> {
                        f.onListItemDownload(item, position)
                    }
                }
            }
        }
    }

    override fun onItemLongClick(viewId: Int, item: RecentPlayDb, position: Int) {
        // The parent fragment must be a MenuMyZennetoFragment, or this cast throws.
        val mIsChecked_RecentPlay = (f.parentFragment as MenuMyZennetoFragment).mIsChecked_RecentPlay

        Logger.info("isDeleteModeOn : $mIsChecked_RecentPlay")
        if (mIsChecked_RecentPlay) {
            f.items!![position].checked = !f.items!![position].checked
            f.adapter?.notifyItemChanged(position)
            // The scan stops at the first checked item, leaving the enabled icon set and
            // hasCheckedItem true. If no item is checked, every pass sets the disabled icon,
            // leaving hasCheckedItem false. For example, [false, true, false] stops at index 1.
            run {
                var i = 0
                while (i < f.items!!.size) {
                    if (f.items!![i].checked) {
                        // delete icon, enabled
                        f.binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(2131231574)
                        f.hasCheckedItem = true
                        break
                    } else {
                        // delete icon, disabled
                        f.binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(2131231575)
                        f.hasCheckedItem = false
                    }
                    i++
                }
            }
        } else {
            (f.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoRecentPlaySelect?.performClick()

            // Same toggle and rescan as the delete-mode branch.
            f.items!![position].checked = !f.items!![position].checked
            f.adapter?.notifyItemChanged(position)
            run {
                var i = 0
                while (i < f.items!!.size) {
                    if (f.items!![i].checked) {
                        f.binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(2131231574)
                        f.hasCheckedItem = true
                        break
                    } else {
                        f.binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(2131231575)
                        f.hasCheckedItem = false
                    }
                    i++
                }
            }
        }
    }
}
