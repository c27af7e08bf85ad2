/*
 * Plays a looping, muted video file from the app's external files directory behind the podcast
 * player layout. On devices isLowDevice reports as low-end, the video is skipped entirely.
 * initialize registers a global layout listener and, on other devices, builds an ExoPlayer and
 * starts playback. pause and resume act on that player. release removes the listener, releases the
 * player and drops the binding, after which every method does nothing because each step goes
 * through the nulled binding.
 */
package app.podcast.detail2

import android.net.Uri
import android.view.View
import app.databinding.PodcastPlayerBinding
import app.podcast2.isLowDevice
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import java.io.File

class PodcastBackgroundPlayer(
    @JvmField var binding: PodcastPlayerBinding?,
    fragment: EpisodeListFragment
) {

    @JvmField var lastCoverHeight = 0

    /**
     * One listener instance is kept so that release removes the same object initialize added.
     */
    val layoutListener = LayoutChangeListener(this, 0)

    fun initialize() {
        binding?.podcastPlayerBackground?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        // Low-end devices hide the player view and never create a player, which is why pause,
        // resume and release check isLowDevice again.
        if (isLowDevice()) {
            binding?.podcastPlayerBackgroundPlayerView?.visibility = View.GONE
        } else {
            binding?.podcastPlayerBackgroundPlayerView?.visibility = View.VISIBLE
            binding?.podcastPlayerBackgroundPlayerView?.let { playerView ->
                val exoPlayer = SimpleExoPlayer
                    .Builder(playerView.context)
                    .setBandwidthMeter(
                        DefaultBandwidthMeter
                            .Builder(playerView.context)
                            .build()
                    )
                    .setTrackSelector(
                        DefaultTrackSelector(playerView.context, AdaptiveTrackSelection.Factory())
                    )
                    .build()
                // No controls, fixed-height sizing, cropping scale mode, single-item repeat and
                // zero volume together give a silent looping backdrop.
                playerView.useController = false
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
                exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                exoPlayer.addVideoListener(VideoRenderListener(this, playerView))
                exoPlayer.volume = 0f
                playerView.player = exoPlayer
                // If getExternalFilesDir returns null, Kotlin's nullable string concatenation
                // yields a path beginning with "null".
                val playingFilePath = playerView.context.applicationContext
                    .getExternalFilesDir("")?.absolutePath + "/podcast_assets"
                val url = "$playingFilePath/tangerine_720x1280.mp4"
                val mediaItem = MediaItem.fromUri(Uri.fromFile(File(url)))
                exoPlayer.setMediaItem(mediaItem)
                // prepare must follow setMediaItem, and play then starts output as soon as the
                // player is ready.
                exoPlayer.prepare()
                exoPlayer.play()
            }
        }
    }

    fun pause() {
        if (!isLowDevice()) {
            binding?.podcastPlayerBackgroundPlayerView?.player?.pause()
        }
    }

    fun resume() {
        if (!isLowDevice()) {
            binding?.podcastPlayerBackgroundPlayerView?.player?.play()
        }
    }

    fun release() {
        binding?.podcastPlayerBackground
            ?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(layoutListener)
        // Only devices that are not low-end ever got a player, so only those release one.
        if (!isLowDevice()) {
            binding?.podcastPlayerBackgroundPlayerView?.player?.release()
        }
        binding = null
    }
}
