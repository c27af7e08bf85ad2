package ads.outstream.ui

import app.video.ads.PlayerState
import app.video.ads.VideoProgressUpdate

/**
 * A view of a video ad that follows the player: each update brings the player's state, the ad's
 * progress and whether the sound is off.
 */
interface PlayerProgressListener {
    fun update(state: PlayerState, progressUpdate: VideoProgressUpdate, muted: Boolean)
}
