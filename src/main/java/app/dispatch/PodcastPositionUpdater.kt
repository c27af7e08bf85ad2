package app.dispatch

import android.support.v4.media.session.PlaybackStateCompat
import androidx.recyclerview.widget.RecyclerView
import app.playlist.AppUtils
import com.selrelix.zenneto.viewmodels.HomeViewModel

/**
 * The podcast position updates posted to a handler or the UI thread; kind picks the target:
 * 24 polls the player's state for the HomeViewModel while a podcast plays (it posts itself again through
 * updatePodCastPosition), 6 brings a story list whose adapter was just replaced back to its first row.
 */
class PodcastPositionUpdater(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            24 -> {
                val viewModel = target as HomeViewModel
                val state = viewModel.application?.let { AppUtils.getAudioBrowserHelper(it) }
                    ?.getMediaController()?.playbackState
                if (state?.state == PlaybackStateCompat.STATE_PLAYING) viewModel.updatePodCastPosition(state)
            }
            6 -> (target as RecyclerView).scrollToPosition(0)
        }
    }
}
