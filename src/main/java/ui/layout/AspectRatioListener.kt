package ui.layout

/**
 * Told after a measure pass what aspect ratio was wanted, what the view had, and whether they
 * differed.
 */
fun interface AspectRatioListener {
    fun onAspectRatioUpdated(aspectRatio: Float, viewAspectRatio: Float, aspectRatioMismatch: Boolean)
}
