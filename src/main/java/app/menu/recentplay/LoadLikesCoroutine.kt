/*
 * Reads every like from the fragment's database, then switches to the main dispatcher to hand the
 * list to LikeListUpdateCoroutine.
 */
package app.menu.recentplay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import db.LikeDB

class LoadLikesCoroutine(val fragment: LikeFragment) {
    suspend operator fun invoke() {
        // The query runs on the caller's dispatcher, and only the update step moves to Main.
        val likes = fragment.database?.likeDB()?.getAll() as ArrayList<LikeDB>
        withContext(Dispatchers.Main) {
            LikeListUpdateCoroutine(likes, fragment).invoke()
        }
    }
}
