/*
 * Keeps the mini player and the emoji panel in step with the on-screen keyboard on the podcast
 * detail screen.
 */
package app.podcast.detail2

import android.support.v4.media.session.PlaybackStateCompat
import logging.Logger
import app.podcast2.ImeVisibilityListener
import com.selrelix.zenneto.ZennetoApplication

class ImeVisibilityHandler(
    private val owner: PodCastDetailFragment,
) : ImeVisibilityListener {

    override fun onImeVisibilityChanged(show: Boolean, height: Int) {
        Logger.info("show: $show, height: $height")
        // A zero height is not passed on, so the emoji panel keeps the last real keyboard height.
        if (height > 0) owner.emojiHelper?.updateHeight(owner.requireContext(), height)

        if (show) {
            owner.hideMiniPlayer()
        } else {
            val player = (owner.requireActivity().application as ZennetoApplication).player
            // When the keyboard closes, the mini player comes back unless the player exists and is
            // stopped. A null player still shows it.
            if (player != null && player.getMiniplayerState() == PlaybackStateCompat.STATE_STOPPED) {
                owner.hideMiniPlayer()
            } else {
                owner.showMiniPlayer()
            }

            owner.viewModel.imeVisibleData.value = false
        }
    }
}
