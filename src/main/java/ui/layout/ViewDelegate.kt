package ui.layout

/**
 * The shape settings of a NAS view: aspect ratio, resize mode, corner radii and border.
 */
interface ViewDelegate {
    fun setAspectRatio(aspectRatio: Float)
    fun setAspectRatioListener(aspectRatioListener: AspectRatioListener?)
    fun setBorderWidth(borderWidth: Float)
    fun setBorderColor(borderColor: Int)
    fun setCornerRadius(cornerRadius: Float)
    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)
    fun setResizeMode(resizeMode: ResizeMode)
}
