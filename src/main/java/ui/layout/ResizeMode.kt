package ui.layout

/**
 * How a view with an aspect ratio resizes itself; the key is the value of the resize_mode
 * attribute.
 */
enum class ResizeMode(val key: Int) {
    FIT(0),
    FIXED_WIDTH(1),
    FIXED_HEIGHT(2),
    FILL(3),
    ZOOM(4);

    companion object {
        @JvmStatic
        fun parse(key: Int): ResizeMode? = ResizeModeCompanion.parse(key)
    }
}
