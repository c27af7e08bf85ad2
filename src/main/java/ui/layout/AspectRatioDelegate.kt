package ui.layout

/**
 * The aspect ratio part of a NAS view's settings.
 */
internal interface AspectRatioDelegate {
    fun setAspectRatio(aspectRatio: Float)
    fun setAspectRatioListener(listener: AspectRatioListener?)
    fun setResizeMode(resizeMode: ResizeMode)
}
