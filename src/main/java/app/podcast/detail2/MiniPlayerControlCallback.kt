/*
 * Handles the mini player's close and play/pause taps. Close stops playback through the media
 * controller and hides the mini player. Play either resumes, or sends a channel update command
 * when the view is on air. When already playing, it instead pauses the application's player and
 * hands a UI pause event to the helper's controller callback.
 */
package app.podcast.detail2

import android.support.v4.media.session.PlaybackStateCompat
import app.playback.AudioBrowserHelper
import app.podcast2.getAudioBrowserHelper
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.common.view.CommonPlayerView
import com.selrelix.zenneto.ui.podcast.fragments.PodCastMiniPlayerFragment
import ui.behavior.PlayerControlListener

class MiniPlayerControlCallback(private val mediaController: AudioBrowserHelper,
                                private val fragment: PodCastMiniPlayerFragment,
                                private val miniPlayer: CommonPlayerView) : PlayerControlListener
{
    override fun onCloseIconClicked() {
        // A failure to stop is only printed, so the mini player is hidden even when stopping
        // throws.
        try {
            mediaController.transportControls.stop()

        }catch (e: Exception){
            e.printStackTrace()
        }

        fragment.hideMiniPlayer()

    }

    override fun onPlayIconClicked() {
        // A null playback state counts as not playing, so the tap takes the start path.
        if(mediaController.playbackState?.state != PlaybackStateCompat.STATE_PLAYING){

            if(miniPlayer.isOnAir){
                mediaController.sendCommand("COMMAND_UPDATE_CHANNEL", null, null)
                return
            }
            else {
                try {
                    mediaController.transportControls.play()
                }catch (e : Exception){
                    e.printStackTrace()
                }

            }
        }
        else {

            // Pausing happens only when the fragment has an activity that is not finishing; the
            // pause event goes straight to the callback's onSessionEvent.
            fragment.activity?.let { activity ->

                if(activity.isFinishing.not()) {

                    val application = activity.application as ZennetoApplication

                    val playerManager = application.player
                    playerManager?.pause()

                    val audioBrowserHelper = activity.application.getAudioBrowserHelper()
                    audioBrowserHelper?.mMediaControllerCallback?.onSessionEvent("SESSION_EVENT_PAUSE_BY_UI",null)

                }
            }
        }
    }


}
