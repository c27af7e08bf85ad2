package ui.behavior

/**
 * Receives the mini player's close and play/pause taps (CommonPlayerView.setListener).
 */
interface PlayerControlListener {
    fun onCloseIconClicked()
    fun onPlayIconClicked()
}
