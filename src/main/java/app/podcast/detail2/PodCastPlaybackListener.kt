package app.podcast.detail2

import android.support.v4.media.session.PlaybackStateCompat
import app.playback.PlaybackStateListener

/**
 * Rebinds the episode rows of a detail tab page when the playback state changes, so the playing
 * episode shows its state.
 */
class PodCastPlaybackListener(private val fragment: PodCastDetailTabFragment) : PlaybackStateListener {

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        if (fragment.tabModel()?.type == "episode_list") {
            fragment.listAdapter()?.let { adapter ->
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }
}
