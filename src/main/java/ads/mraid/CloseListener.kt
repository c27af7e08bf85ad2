package ads.mraid

/**
 * Told when the close button of a [CloseableContainer] is clicked.
 */
internal fun interface CloseListener {
    fun onClose()
}
