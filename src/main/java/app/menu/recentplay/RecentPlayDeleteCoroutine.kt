/*
 * Deletes the database record of each checked list item, recording the item's index and the item
 * itself, then hands the removed items to a PostedTask on the UI thread.
 */
package app.menu.recentplay

import ads.video.dispatch.PostedTask
import app.menu.recentplay.MyZennetoRecentPlayFragment.RecentPlayItem

internal class RecentPlayDeleteCoroutine(private val fragment: MyZennetoRecentPlayFragment, private val deletedPositions: ArrayList<Int>, private val deletedItems: ArrayList<RecentPlayItem>) {
   suspend operator fun invoke() {
        for (i in fragment.items!!.indices) {
            if (fragment.items!![i].checked) {
                fragment.recentPlayDatabase?.recentPlayDB()?.delete(fragment.items!![i].recentPlayDB!!)
                deletedPositions.add(i)
                deletedItems.add(fragment.items!![i])
            }
        }
        // Indices are added in ascending order. Nothing is posted when the fragment has no
        // activity.
        fragment.activity?.runOnUiThread(PostedTask(21, fragment, deletedItems))
    }
}
