/*
 * Publishes a non-empty likes list to the view model's likeData, and otherwise has the fragment
 * refresh through updateData.
 */
package app.menu.recentplay

import db.LikeDB

class LikeListUpdateCoroutine(private val likes: ArrayList<LikeDB>?, private val fragment: LikeFragment) {

    suspend operator fun invoke() {
        if ((likes != null) && (likes!!.size > 0)) {
            fragment.viewModel?.likeData?.value = likes
        } else {
            fragment.updateData()
        }
    }
}
