package ads.outstream.ui

import ad.media.ResolvedAdMediaInfo
import app.video.ads.VideoAdPlayError

/**
 * Told of the playback states of an ad's media.
 */
interface PlaybackListener {
    fun onPrepared(adMediaInfo: ResolvedAdMediaInfo)

    fun onPlay(adMediaInfo: ResolvedAdMediaInfo)

    fun onPause(adMediaInfo: ResolvedAdMediaInfo)

    fun onResume(adMediaInfo: ResolvedAdMediaInfo)

    fun onBuffering(adMediaInfo: ResolvedAdMediaInfo)

    fun onEnded(adMediaInfo: ResolvedAdMediaInfo)

    fun onMuteChanged(adMediaInfo: ResolvedAdMediaInfo, muted: Boolean)

    fun onError(adMediaInfo: ResolvedAdMediaInfo, error: VideoAdPlayError)

    /** The content that the ads play around has ended, so post-roll ads may play. */
    fun onContentComplete()
}
