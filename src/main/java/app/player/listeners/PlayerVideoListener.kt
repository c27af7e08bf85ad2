/*
 * Handles the player fragment's video rendering events. It mutes the player once the first frame
 * is rendered and publishes each new video size to the view model.
 */
package app.player.listeners

import android.graphics.Rect
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoListener

class PlayerVideoListener(private val fragment:PhotoPagerViewHolder.PlayerFragment) : VideoListener {
    override fun onRenderedFirstFrame() {
        val binding = fragment.binding
        // mute playback once the first frame is shown
        (fragment.player as SimpleExoPlayer?)?.volume = 0f
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
        // The size is stored as a Rect anchored at 0,0. For example, 1920 by 1080 gives Rect(0, 0,
        // 1920, 1080). The assignment is skipped when the view model or its data is null.
        fragment.viewModel?.videoSizeChangeData?.value = Rect(0, 0, width, height)
    }
}
