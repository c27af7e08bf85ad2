/*
 * Relays ad player events to the manager's listener only once the adapter holds no ads (a null
 * adapter counts as zero), releasing the adapter first; while ads remain, events are dropped.
 */
package unnamed

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class PlayerEventForwarder(private val manager: AdManager) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if ((manager.audioAdapter?.getAdSize() ?: 0) < 1) {
            manager.audioAdapter?.release()
            manager.listener?.onPlayerStateChanged(playWhenReady, playbackState)
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        if ((manager.audioAdapter?.getAdSize() ?: 0) < 1) {
            manager.audioAdapter?.release()
            manager.listener?.onAdError(error)
        }
    }
}
