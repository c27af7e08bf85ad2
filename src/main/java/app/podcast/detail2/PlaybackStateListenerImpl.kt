package app.podcast.detail2

import android.support.v4.media.session.PlaybackStateCompat
import app.playback.PlaybackStateListener
import com.selrelix.zenneto.ui.podcast.fragments.PodCastMiniPlayerFragment

/**
 * Shows the playback state on the podcast mini player: playing only for STATE_PLAYING.
 */
class PlaybackStateListenerImpl(private val fragment: PodCastMiniPlayerFragment) : PlaybackStateListener {

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        fragment.binding?.miniPlayer?.setPlayState(playbackState?.state == PlaybackStateCompat.STATE_PLAYING)
    }
}
