package ads.outstream.ui

/**
 * Listens to a [VideoPlayer]: its mute state, its playback state and its errors.
 */
interface PlayerListener {
    fun onMuteChanged(muted: Boolean)

    fun onPlaybackStateChanged(playbackState: PlaybackState)

    fun onPlayerError(error: Throwable)
}
