/*
 * Reacts to the video clip fragment's player events. When the video becomes ready while playing
 * and the app's audio browser reports playing audio, it records pausedBackgroundAudio and pauses
 * that audio. Player errors open an error dialog.
 */
package app.podcast.detail2

import android.support.v4.media.session.PlaybackStateCompat
import app.popup.MessageDialog
import app.podcast2.getAudioBrowserHelper
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

internal class PlayerEventListener(private val fragment: PodcastVideoClipFragment) : Player.EventListener {

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_READY) {
            if (fragment.player.isPlaying) {
                fragment.requireActivity().application.getAudioBrowserHelper()?.let { helper ->
                    if (helper.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                        try {
                            // The flag is set before pause(), so it stays true even if the
                            // transport call throws.
                            fragment.pausedBackgroundAudio = true
                            helper.transportControls.pause()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Uses the parent fragment's child manager when there is a parent, otherwise the
        // fragment's own.
        val fm = fragment.parentFragment?.childFragmentManager ?: fragment.childFragmentManager
        MessageDialog.error(null, fm, null, error, { InitFactory(12)() }, { InitFactory(13)() })
    }
}
