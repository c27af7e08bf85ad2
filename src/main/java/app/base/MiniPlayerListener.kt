package app.base

import ui.behavior.PlayerControlListener

/**
 * The mini player's close and play taps on any screen: close stops playback and hides the player,
 * play toggles playback.
 */
class MiniPlayerListener(private val host: BaseActivity) : PlayerControlListener {
    override fun onCloseIconClicked() {
        host.closePlayer()
    }

    override fun onPlayIconClicked() {
        host.playClicked()
    }
}
