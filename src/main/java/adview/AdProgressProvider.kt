package adview

import app.video.ads.VideoProgressUpdate

/**
 * Gives the playing ad's current position and duration.
 */
interface AdProgressProvider {
    fun getAdProgress(): VideoProgressUpdate
}
