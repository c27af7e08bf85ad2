/*
 * Wraps LikeFragment.updateData as a suspend call for use inside coroutines.
 */
package app.menu.recentplay

class UpdateDataCoroutine(private val owner: LikeFragment) {

    suspend operator fun invoke() {
        owner.updateData()
    }
}
