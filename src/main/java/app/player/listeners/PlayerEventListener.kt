/*
 * Shows an error dialog whenever the player reports a playback error, using the same choice of
 * host manager as the load-error listener.
 */
package app.player.listeners

import app.popup.MessageDialog
import com.selrelix.zenneto.viewmodels.DefaultValueFunction
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class PlayerEventListener(private val fragment: PhotoPagerViewHolder.PlayerFragment): Player.EventListener {
    override fun onPlayerError(error: ExoPlaybackException) {
        val fm = if(fragment.parentFragment != null) fragment.parentFragment!!.childFragmentManager else fragment.childFragmentManager
        // No tag is passed here, unlike the load-error dialog.
        MessageDialog.error(null, fm, null, error, DefaultValueFunction(4) as () -> Unit, DefaultValueFunction(5) as () -> Unit)
    }
}
